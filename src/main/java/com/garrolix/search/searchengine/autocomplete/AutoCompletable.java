/*
 * Contract for turning a typed word into an array of suggestion strings.
 */
package com.garrolix.search.searchengine.autocomplete;

public interface AutoCompletable {

    String[] autoComplete(String word);
}
