package com.ixsalia.report;

/**
 * Filter of the sales reports by time and by product: dates, partner, product and user.
 */
public class FilterByProductActivity extends FilterActivity {
}
