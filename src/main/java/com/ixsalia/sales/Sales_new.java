package com.ixsalia.sales;

/** The sale entry screen under the name the product and partner lists open it by. */
public class Sales_new extends SalesCreate {
}
