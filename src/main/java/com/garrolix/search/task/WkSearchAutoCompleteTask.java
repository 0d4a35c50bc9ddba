/*
 * Runs a Baidu autocomplete lookup for the input given to the constructor on a background thread
 * and delivers the suggestions to an ACallback on the UI thread.
 */
package com.garrolix.search.task;

import android.os.AsyncTask;

import com.garrolix.search.searchengine.EngineType;
import com.garrolix.search.searchengine.autocomplete.AutoCompleteEngineFactory;

public class WkSearchAutoCompleteTask extends AsyncTask<String, Integer, String[]> {

    private ACallback callback;
    private String input;

    public WkSearchAutoCompleteTask(String input, ACallback callback) {
        this.input = input;
        this.callback = callback;
    }

    public String getInput(){
        return this.input;
    }

    /**
     * The execute arguments are ignored; the word always comes from the constructor.
     */
    @Override
    protected String[] doInBackground(String... params) {
        // Stays null if the lookup throws, so the callback may receive null.
        String[] dataArry = null;
        try {
            dataArry = AutoCompleteEngineFactory.getInstance()
                                                .getAutoCompleteEngine(EngineType.Baidu)
                                                .autoComplete(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataArry;
    }

    @Override
    protected void onPostExecute(String[] strings) {
        if (callback != null) {
            callback.run(strings);
        }
    }

    public interface ACallback {
        void run(String[] arry);
    }

}
