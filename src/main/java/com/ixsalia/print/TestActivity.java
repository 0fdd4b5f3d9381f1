/*
 * Shows a searchable list of names whose pinyin is converted to phone-keypad digits, so digits
 * typed into the search box find matching entries. onCreate builds the views, attaches the text
 * watcher and the search button listener, and starts DictionaryLoadTask, which reads name|pinyin
 * lines from a file on external storage into entries on a background thread and shows progress in
 * the empty view. search cancels any running FilterTask and starts a new one that keeps the
 * entries whose digit string contains the keyword, then replaces the list adapter on the UI
 * thread.
 */
package com.ixsalia.print;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.text.TextEncoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;

public class TestActivity extends Activity {

    public static class ActivityViews {
        public EditText searchInput;
        public Button searchButton;
        public ListView resultList;
        public TextView emptyView;

        /**
         * Sets the content view before the lookups, so an instance must exist before any view is
         * used; onCreate creates it once.
         */
        public ActivityViews(Activity activity) {
            activity.setContentView(R.layout.activity_test);
            searchInput = (EditText) activity.findViewById(R.id.et_search);
            searchButton = (Button) activity.findViewById(R.id.btn_search);
            resultList = (ListView) activity.findViewById(R.id.lv);
            emptyView = (TextView) activity.findViewById(R.id.tv_empty);
        }
    }

    ActivityViews views;
    /**
     * Each entry maps name, pinyin and num to strings; DictionaryLoadTask fills it and FilterTask
     * reads it.
     */
    ArrayList<ArrayMap<String, String>> entries;
    /**
     * The most recent filter task, kept so the next search can cancel it.
     */
    TestActivity.FilterTask searchTask;

    private void bindListeners() {
        views.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        views.searchButton.setOnClickListener(new SearchClickListener(this));
    }

    // Maps a letter to its digit on a phone keypad, or -1 for any other character.
    private static int digitForLetter(char c) {
        int num = -1;
        // Only lowercase a to z map to 2 to 9; uppercase letters, digits and spaces give -1, e.g.
        // "zhang" gives 9, 4, 2, 6, 4.
        switch (c) {
            case 'a':
            case 'b':
            case 'c':
                num = 2;
                break;
            case 'd':
            case 'e':
            case 'f':
                num = 3;
                break;
            case 'g':
            case 'h':
            case 'i':
                num = 4;
                break;
            case 'j':
            case 'k':
            case 'l':
                num = 5;
                break;
            case 'm':
            case 'n':
            case 'o':
                num = 6;
                break;
            case 'p':
            case 'q':
            case 'r':
            case 's':
                num = 7;
                break;
            case 't':
            case 'u':
            case 'v':
                num = 8;
                break;
            case 'w':
            case 'x':
            case 'y':
            case 'z':
                num = 9;
                break;
        }
        return num;
    }

    void search(String s) {
        // A null or empty keyword is ignored, so clearing the box leaves the previous results on
        // screen.
        if(!TextUtils.isEmpty(s)) {
            if(searchTask != null) {
                // A cancelled AsyncTask does not get onPostExecute, so a slower earlier search
                // cannot overwrite newer results.
                searchTask.cancel(true);
                searchTask = null;
            }
            searchTask = new TestActivity.FilterTask();
            searchTask.execute(s);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        views = new TestActivity.ActivityViews(this);
        // The empty view appears whenever the list has no rows, which is also how load progress
        // becomes visible.
        views.resultList.setEmptyView(views.emptyView);
        bindListeners();
        new TestActivity.DictionaryLoadTask().execute();
    }

    public static String readFile(File file) {
        String str = "";
        // Returns an empty string for a null, missing or directory path, and when the file cannot
        // be opened.
        if (file != null && file.exists() && !file.isDirectory()) {
            FileReader fileReader;
            try {
                fileReader = new FileReader(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return str;
            }

            return readText(new BufferedReader(fileReader));
        } else {
            return str;
        }
    }

    public static String readText(Reader bufferedReader) {
        int length;
        // Reads 1024-character chunks until read returns -1, closing the reader at that point; any
        // IOException gives an empty string rather than partial text.
        StringBuffer stringBuffer = new StringBuffer(1000);
        char[] buff = new char[1024];

        try {
            while(true) {
                length = bufferedReader.read(buff);
                if (length == -1) {
                    bufferedReader.close();
                    break;
                }

                stringBuffer.append(String.valueOf(buff, 0, length));
                buff = new char[1024];
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        String resultCode = stringBuffer.toString();
        if (resultCode == null) {
            resultCode = "";
        }

        // Leading and trailing whitespace, including a final newline, is removed.
        return resultCode.trim();
    }

    private class FilterTask extends AsyncTask<String, Integer, ArrayList<ArrayMap<String, String>>> {
        private FilterTask() {
        }

        // Keeps the entries whose keypad digits contain the keyword; an empty keyword keeps all.
        protected ArrayList<ArrayMap<String, String>> filterByDigits(String... args) {
            ArrayList<ArrayMap<String, String>> filtered = null;
            String keyword = args[0];
            if(!TextUtils.isEmpty(keyword)) {
                filtered = new ArrayList<>();
                Iterator<ArrayMap<String, String>> iterator = TestActivity.this.entries.iterator();

                while(iterator.hasNext()) {
                    ArrayMap<String, String> item = iterator.next();
                    String digits = item.get("num");
                    // Plain substring match on the digit string, so "426" matches "94264"; entries
                    // with no digits never match.
                    if(!TextUtils.isEmpty(digits) && digits.contains(keyword)) {
                        filtered.add(item);
                    }
                }
            } else {
                // The shared list itself is returned, not a copy.
                filtered = TestActivity.this.entries;
            }

            return filtered;
        }

        protected void showFiltered(ArrayList<ArrayMap<String, String>> items) {
            // A new adapter is built for each result and binds name, pinyin and num to the three
            // text views of each row.
            SimpleAdapter adapter = new SimpleAdapter(TestActivity.this, items, R.layout.layout_simple_item, new String[]{"name", "pinyin", "num"}, new int[]{R.id.tv_name, R.id.tv_pinyin, R.id.tv_other});
            TestActivity.this.views.resultList.setAdapter(adapter);
        }

        @Override
        protected ArrayList<ArrayMap<String, String>> doInBackground(String... params) {
            // Runs on a background thread; onPostExecute hands the result to showFiltered on the
            // UI thread.
            return this.filterByDigits(params);
        }

        @Override
        protected void onPostExecute(ArrayList<ArrayMap<String, String>> arrayMaps) {
            this.showFiltered(arrayMaps);
        }
    }

    private class DictionaryLoadTask extends AsyncTask<Void, String, Boolean> {
        private DictionaryLoadTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return this.loadDictionary(params);
        }

        @Override
        protected void onProgressUpdate(String... lines) {
            this.showProgress(lines);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            this.showLoadResult(result);
        }

        // Reads "name|pinyin" lines and adds each with its keypad digit string.
        protected Boolean loadDictionary(Void... params) {
            boolean result = false;
            // entries is replaced by a new empty list first, so a failed load leaves it empty
            // rather than null.
            TestActivity.this.entries = new ArrayList<>();
            this.publishProgress("读取文件中");
            // A fixed path on external storage; a missing or empty file makes the load return
            // false.
            File dictFile = new File("/sdcard/pinyin.txt");
            String dictText = TestActivity.readFile(dictFile);
            if(!TextUtils.isEmpty(dictText)) {
                new TextEncoder(TestActivity.this);
                // Lines are split on "\n" only, so a trailing "\r" stays in the pinyin; it adds no
                // digit because digitForLetter returns -1 for it.
                String[] lines = dictText.split("\n");
                this.publishProgress("生成拼音");

                for(int i = 0; i < lines.length; ++i) {
                    // A line without '|' is skipped. Any text after a second '|' is ignored.
                    String[] pair = lines[i].split("\\|");
                    if (pair.length < 2) {
                        continue;
                    }
                    String workerName = pair[0];
                    String workerPinyin = pair[1];
                    // Characters other than lowercase letters are dropped from the digits, so
                    // pinyin "zhang san" gives num "94264726".
                    char[] letters = workerPinyin.toCharArray();
                    StringBuilder digits = new StringBuilder();
                    int letterCount = letters.length;

                    for (int j = 0; j < letterCount; ++j) {
                        char letter = letters[j];
                        int number = TestActivity.digitForLetter(letter);
                        if (number != -1) {
                            digits.append(number);
                        }
                    }

                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("name", workerName);
                    map.put("pinyin", workerPinyin);
                    map.put("num", digits.toString());
                    TestActivity.this.entries.add(map);
                    // The count comes from the line index, so skipped lines are counted too and
                    // the tenth line reports 10.
                    this.publishProgress(String.format("已生成%d条", i + 1));
                }

                // Success only means the file had text, even if every line was skipped.
                result = true;
            }

            return Boolean.valueOf(result);
        }

        protected void showLoadResult(Boolean result) {
            // On failure nothing changes, so the empty view keeps the last progress message.
            if (result.booleanValue()) {
                SimpleAdapter adapter = new SimpleAdapter(TestActivity.this, TestActivity.this.entries, R.layout.layout_simple_item, new String[]{"name", "pinyin", "num"}, new int[]{R.id.tv_name, R.id.tv_pinyin, R.id.tv_other});
                TestActivity.this.views.resultList.setAdapter(adapter);
                // This replaces the last progress message, which shows only when no entry was
                // loaded.
                TestActivity.this.views.emptyView.setText("没有内容");
            }

        }

        protected void showProgress(String... progress) {
            // Checks that the views exist before writing the first progress value into the empty
            // view.
            if(TestActivity.this.views != null && TestActivity.this.views.emptyView != null) {
                TestActivity.this.views.emptyView.setText(progress[0]);
            }

        }
    }
}
