/*
 * Receives the Message codes posted by HardwareTestTask and appends a line for each one to
 * factoryTest.receiptText, then puts the whole text back into testResultView.
 * factoryTest.receiptCopies serves both as the copy number shown in the receipt lines and as a
 * step counter. It is incremented after every message, and case 2 decrements it first, so a code 2
 * leaves it unchanged. Section headings are added only when the counter equals 8, 9, 18, 19 or 22
 * at a given code, so they depend on every expected message arriving in order. handleMessage is
 * synchronized on the handler.
 */
package com.ixsalia.initsetting;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>测试日志Handler</p>
 */
class TestLogHandler extends Handler{

    /**
     * The screen whose text, counter, string resources and result view every case reads and
     * updates.
     */
    final FactoryTest factoryTest;

    /**
     * Stores the owner; the shown code does not pass a Looper here.
     */
    TestLogHandler(FactoryTest factoryTest) {
        this.factoryTest = factoryTest;
    }

    /**
     * Each case appends to receiptText, not to the view, and then sets the whole text again, so
     * the view always shows the full log. Codes outside 1 to 13 append nothing but still raise the
     * counter.
     */
    @Override
    public synchronized void handleMessage(Message msg) {
        switch ( msg.what ) {
            case 1:
                // The unchecked cast matches the list that HardwareTestTask sends as obj with code
                // 1.
                ArrayList<HashMap<String , String>> rows = ( ArrayList<HashMap<String , String>> )msg.obj;
                // An empty result view means this is the first receipt message: it gets the
                // cashier-test heading and a fixed label without looking at the rows. Later
                // receipts are labelled from their first row.
                if (!"".equals(factoryTest.testResultView.getText().toString())){
                    // The first row's "nProductTransacType", whether "sBPartnerID" is present, and
                    // "nAccountID" together pick the label for the receipt. A list that is empty
                    // or null makes rows.get(0) throw. When no combination matches, only the
                    // counter changes.
                    if ("100001".equals( rows.get( 0 ).get( "nProductTransacType" ) ) && rows.get( 0 ).get( "sBPartnerID" ) != null
                            && "10001".equals( rows.get( 0 ).get( "nAccountID" ) ) ){
                        factoryTest.receiptText.append( "\n" + factoryTest.getString(R.string.pos_begin_print) + " " + factoryTest.receiptCopies + " " +
                                factoryTest.getString(R.string.pos_begin_print_receipt) + "---" + factoryTest.getString(R.string.pos_member_cash_consumer_receipt) );
                        factoryTest.testResultView.setText( factoryTest.receiptText );
                    }

                    if ( "100015".equals( rows.get( 0 ).get( "nProductTransacType" ) ) && rows.get( 0 ).get( "sBPartnerID" ) != null
                            && "10001".equals( rows.get( 0 ).get( "nAccountID" ) ) ){
                        factoryTest.receiptText.append( "\n" + factoryTest.getString(R.string.pos_begin_print) + " " + factoryTest.receiptCopies + " " +
                                factoryTest.getString(R.string.pos_begin_print_receipt) + "---" + factoryTest.getString(R.string.pos_member_cash_return_receipt) );
                        factoryTest.testResultView.setText( factoryTest.receiptText );
                    }

                    if ( "100015".equals( rows.get( 0 ).get( "nProductTransacType" ) ) && rows.get( 0 ).get( "sBPartnerID" ) != null
                            && "10002".equals( rows.get( 0 ).get( "nAccountID" ) ) ){
                        factoryTest.receiptText.append( "\n" + factoryTest.getString(R.string.pos_begin_print) + " " + factoryTest.receiptCopies + " " +
                                factoryTest.getString(R.string.pos_begin_print_receipt) + "---" + factoryTest.getString(R.string.pos_member_bank_card_return_receipt) );
                        factoryTest.testResultView.setText( factoryTest.receiptText );
                    }

                    if ( "100015".equals( rows.get( 0 ).get( "nProductTransacType" ) ) && rows.get( 0 ).get( "sBPartnerID" ) != null
                            && "10006".equals( rows.get( 0 ).get( "nAccountID" ) ) ){
                        factoryTest.receiptText.append( "\n" + factoryTest.getString(R.string.pos_begin_print) + " " + factoryTest.receiptCopies + " " +
                                factoryTest.getString(R.string.pos_begin_print_receipt) + "---" + factoryTest.getString(R.string.pos_member_card_return_receipt) );
                        factoryTest.testResultView.setText( factoryTest.receiptText );
                    }

                    if ( "100001".equals( rows.get( 0 ).get( "nProductTransacType" ) ) && rows.get( 0 ).get( "sBPartnerID" ) == null
                            && "10001".equals( rows.get( 0 ).get( "nAccountID" ) ) ){
                        factoryTest.receiptText.append( "\n" + factoryTest.getString(R.string.pos_begin_print) + " " + factoryTest.receiptCopies + " " +
                                factoryTest.getString(R.string.pos_begin_print_receipt) + "---" + factoryTest.getString(R.string.pos_non_member_cash_consumer_receipt) );
                        factoryTest.testResultView.setText( factoryTest.receiptText );
                    }

                    if ( "100001".equals( rows.get( 0 ).get( "nProductTransacType" ) ) && rows.get( 0 ).get( "sBPartnerID" ) == null
                            && "10002".equals( rows.get( 0 ).get( "nAccountID" ) ) ){
                        factoryTest.receiptText.append( factoryTest.getString(R.string.pos_begin_print) + " " + factoryTest.receiptCopies + " " +
                                factoryTest.getString(R.string.pos_begin_print_receipt) + "---" + factoryTest.getString(R.string.pos_non_member_bank_card_consumer_receipt) );
                        factoryTest.testResultView.setText( factoryTest.receiptText );
                    }

                    if ( "100015".equals( rows.get( 0 ).get( "nProductTransacType" ) ) && rows.get( 0 ).get( "sBPartnerID" ) == null
                            && "10001".equals( rows.get( 0 ).get( "nAccountID" ) ) ){
                        factoryTest.receiptText.append( "\n" + factoryTest.getString(R.string.pos_begin_print) + " " + factoryTest.receiptCopies + " " +
                                factoryTest.getString(R.string.pos_begin_print_receipt) + "---" + factoryTest.getString(R.string.pos_non_member_cash_return_receipt) );
                        factoryTest.testResultView.setText( factoryTest.receiptText );
                    }

                    if ( "100015".equals( rows.get( 0 ).get( "nProductTransacType" ) ) && rows.get( 0 ).get( "sBPartnerID" ) == null
                            && "10002".equals( rows.get( 0 ).get( "nAccountID" ) ) ){
                        factoryTest.receiptText.append( "\n" + factoryTest.getString(R.string.pos_begin_print) + " " + factoryTest.receiptCopies + " " +
                                factoryTest.getString(R.string.pos_begin_print_receipt) + "---" + factoryTest.getString(R.string.pos_non_member_bank_card_return_receipt) );
                        factoryTest.testResultView.setText( factoryTest.receiptText );
                    }
                }else{
                    // The heading is appended and shown on its own before the first receipt line
                    // is added.
                    factoryTest.receiptText.append( new StringBuilder( factoryTest.getString(R.string.pos_start_test_cashier) ).append( "\n" ).toString() );
                    factoryTest.testResultView.setText( factoryTest.receiptText );

                    factoryTest.receiptText.append( "\n" + factoryTest.getString(R.string.pos_begin_print) + " " + factoryTest.receiptCopies + " " +
                            factoryTest.getString(R.string.pos_begin_print_receipt) + "---" + factoryTest.getString(R.string.pos_member_card_consumer_receipt) );
                    factoryTest.testResultView.setText( factoryTest.receiptText );
                }
                break;
            // The counter is decremented before it is appended, and the final increment restores
            // it, so code 2 shows the same number as the code 1 before it. Example: code 1 arrives
            // at 8 and leaves 9; code 2 turns 9 into 8, shows 8, adds the completion line and
            // leaves 9 again.
            case 2:
                factoryTest.receiptText.append( new StringBuilder( "\n" ).append( factoryTest.getString(R.string.pos_print_no) ).append( --factoryTest.receiptCopies ).append( " " ).append(factoryTest.getString(R.string.pos_begin_print_receipt_success) ).append( "\n" ).toString() );
                factoryTest.testResultView.setText( factoryTest.receiptText );
                // With the starting value arranged so that the last receipt's code 2 arrives at 9,
                // the decrement makes 8 and the cashier-test completion line follows that receipt.
                if ( factoryTest.receiptCopies == 8 ) {
                    factoryTest.receiptText.append( new StringBuilder( "\n" ).append( factoryTest.getString(R.string.pos_test_cashier_completed) ).append( "\n" ).toString() );
                    factoryTest.testResultView.setText( factoryTest.receiptText );
                }
                break;
            // The first hardware start arrives at 9 in the trace above, so the hardware heading
            // comes before it. Later code 3 messages arrive with higher counts and add no heading.
            case 3:
                if ( factoryTest.receiptCopies == 9 ) {
                    factoryTest.receiptText.append( new StringBuilder( "\n" ).append( factoryTest.getString(R.string.pos_begin_hardware_test) ).append( "\n" ).toString( ) );
                    factoryTest.testResultView.setText( factoryTest.receiptText );
                }
                // msg.obj must be set for this and every later case that reads it;
                // HardwareTestTask puts a string resource in it for each of these codes.
                SpannableStringBuilder printStartLine = TextUtil.colorize("\n" + factoryTest.getString(R.string.pos_start_print) + msg.obj.toString(),
                        "\n" + factoryTest.getString(R.string.pos_start_print) + msg.obj.toString(), Color.BLACK);
                factoryTest.receiptText.append( printStartLine );
                factoryTest.testResultView.setText( factoryTest.receiptText );
                break;
            // Success line for a printer step; obj names the step.
            case 4:
                SpannableStringBuilder printSuccessLine = TextUtil.colorize("\n" +  msg.obj.toString() + factoryTest.getString(R.string.pos_print_successfully) + "\n",
                        "\n" +  msg.obj.toString() + factoryTest.getString(R.string.pos_print_successfully) + "\n",
                        Color.BLACK);
                factoryTest.receiptText.append(printSuccessLine);
                factoryTest.testResultView.setText(factoryTest.receiptText);
                break;
            // Failure lines name the step twice and use a colour value other than Color.BLACK,
            // which marks them apart from success lines.
            case 5:
                SpannableStringBuilder printFailLine = TextUtil.colorize("\n" +  msg.obj.toString() +factoryTest.getString(R.string.pos_print_fails_reconfigure) + msg.obj.toString() + factoryTest.getString(R.string.pos_print_parameters)+ "\n",
                        "\n" + msg.obj.toString() + factoryTest.getString(R.string.pos_print_fails_reconfigure) + msg.obj.toString() +factoryTest.getString(R.string.pos_print_parameters) + "\n", -1618884);
                factoryTest.receiptText.append(printFailLine);
                factoryTest.testResultView.setText(factoryTest.receiptText);
                break;
            // Start of the display test; its obj is not read here.
            case 6:
                SpannableStringBuilder displayStartLine = TextUtil.colorize("\n" + factoryTest.getString(R.string.pos_begin_customer_display_test),
                        "\n" + factoryTest.getString(R.string.pos_begin_customer_display_test), Color.BLACK);
                factoryTest.receiptText.append(displayStartLine);
                factoryTest.testResultView.setText(factoryTest.receiptText);
                break;
            // Display success; its obj is unused, and the text comes only from resources.
            case 7:
                SpannableStringBuilder displayUsableLine = TextUtil.colorize("\n" + factoryTest.getString(R.string.pos_customer_display_can_use) + "\n",
                        "\n" + factoryTest.getString(R.string.pos_customer_display_can_use) + "\n", Color.BLACK);
                factoryTest.receiptText.append(displayUsableLine);
                factoryTest.testResultView.setText(factoryTest.receiptText);

                // From 9, the four printer steps post eight messages and the display start posts
                // one more, so code 7 arrives at 18. A missing label result, or a display failure
                // sent as code 5, shifts or removes this step and the completion line is not
                // shown.
                if ( factoryTest.receiptCopies == 18 ) {
                    SpannableStringBuilder hardwareDoneLine = TextUtil.colorize("\n" + factoryTest.getString(R.string.pos_test_hardware_completed)+ "\n",
                            "\n" + factoryTest.getString(R.string.pos_test_hardware_completed) + "\n", Color.BLACK);
                    factoryTest.receiptText.append(hardwareDoneLine);
                    factoryTest.testResultView.setText(factoryTest.receiptText);
                }
                break;
            // Upload start; it is preceded by the network heading when the count matches.
            case 8:
                // Code 7 arriving at 18 leaves 19, which is the value expected for the first
                // network message.
                if ( factoryTest.receiptCopies == 19 ) {
                    SpannableStringBuilder networkStartLine = TextUtil.colorize("\n" + factoryTest.getString(R.string.pos_begin_network_test) + "\n",
                            "\n" + factoryTest.getString(R.string.pos_begin_network_test) + "\n",Color.BLACK);
                    factoryTest.receiptText.append(networkStartLine);
                    factoryTest.testResultView.setText(factoryTest.receiptText);
                }
                SpannableStringBuilder uploadStartLine = TextUtil.colorize("\n" + factoryTest.getString(R.string.pos_begin_test) + msg.obj.toString(),
                        "\n" + factoryTest.getString(R.string.pos_begin_test) + msg.obj.toString(), Color.BLACK);

                factoryTest.receiptText.append(uploadStartLine);
                factoryTest.testResultView.setText(factoryTest.receiptText);
                break;
            // Upload success line, in the same colour as the other success lines.
            case 9:
                SpannableStringBuilder uploadSuccessLine = TextUtil.colorize("\n" + msg.obj.toString() + factoryTest.getString(R.string.pos_can_use_normally)  + "\n",
                        "\n" + msg.obj.toString() + factoryTest.getString(R.string.pos_can_use_normally) + "\n",Color.BLACK);
                factoryTest.receiptText.append(uploadSuccessLine);
                factoryTest.testResultView.setText(factoryTest.receiptText);
                break;
            // Upload failure line, in the failure colour.
            case 10:
                SpannableStringBuilder uploadFailLine = TextUtil.colorize("\n" + msg.obj.toString() + factoryTest.getString(R.string.pos_can_not_use_normally) + "\n",
                        "\n" + msg.obj.toString() + factoryTest.getString(R.string.pos_can_not_use_normally) + "\n", -1618884);
                factoryTest.receiptText.append(uploadFailLine);
                factoryTest.testResultView.setText(factoryTest.receiptText);
                break;
            // Download start; it shows no heading of its own.
            case 11:
                SpannableStringBuilder downloadStartLine = TextUtil.colorize("\n" + factoryTest.getString(R.string.pos_begin_test) + msg.obj.toString(),
                        "\n" + factoryTest.getString(R.string.pos_begin_test) + msg.obj.toString(),Color.BLACK);
                factoryTest.receiptText.append(downloadStartLine);
                factoryTest.testResultView.setText(factoryTest.receiptText);
                break;
            // Download success; the network completion line follows only at the expected count.
            case 12:
                SpannableStringBuilder downloadSuccessLine = TextUtil.colorize("\n" + msg.obj.toString() + factoryTest.getString(R.string.pos_can_use_normally)  + "\n",
                        "\n" + msg.obj.toString() + factoryTest.getString(R.string.pos_can_use_normally)+ "\n", Color.BLACK);
                factoryTest.receiptText.append(downloadSuccessLine);
                factoryTest.testResultView.setText(factoryTest.receiptText);
                // Writes the counter to standard output each time a download succeeds.
                System.out.println(factoryTest.receiptCopies);
                // From 19, codes 8, 9 or 10 and 11 raise the counter to 22, so a download result
                // arriving after those three messages completes the network section. An upload
                // result other than 9 or 10 posts nothing, so the count stays at 21 and this line
                // is skipped.
                if ( factoryTest.receiptCopies == 22) {
                    SpannableStringBuilder networkDoneLine = TextUtil.colorize("\n" + factoryTest.getString(R.string.pos_test_network_completed)+ "\n",
                            "\n" + factoryTest.getString(R.string.pos_test_network_completed) + "\n",Color.BLACK);
                    factoryTest.receiptText.append(networkDoneLine);
                    factoryTest.testResultView.setText(factoryTest.receiptText);
                }
                break;
            // A download failure still ends the network section, so it checks the same count as
            // success.
            case 13:
                SpannableStringBuilder downloadFailLine = TextUtil.colorize("\n" + msg.obj.toString() + factoryTest.getString(R.string.pos_can_not_use_normally) + "\n",
                        "\n" + msg.obj.toString() + factoryTest.getString(R.string.pos_can_not_use_normally)+ "\n", -1618884);
                factoryTest.receiptText.append(downloadFailLine);
                factoryTest.testResultView.setText(factoryTest.receiptText);
                // Same check as case 12, so the completion line appears whether the download
                // passed or failed.
                if (factoryTest.receiptCopies == 22){
                    SpannableStringBuilder networkDoneLine = TextUtil.colorize("\n" + factoryTest.getString(R.string.pos_test_network_completed)+ "\n",
                            "\n" + factoryTest.getString(R.string.pos_test_network_completed)+ "\n",Color.BLACK);
                    factoryTest.receiptText.append(networkDoneLine);
                    factoryTest.testResultView.setText(factoryTest.receiptText);
                }
                break;
        }
        // Runs after every case, including unknown codes, which is why each message advances the
        // step counter by one.
        factoryTest.receiptCopies++;
    }
}
