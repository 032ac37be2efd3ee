/*
 * ObjectHandler that casts the result to String and discards it, for requests where no response
 * handling is needed.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;

class SearchNoOpHandler implements ObjectHandler {
    final Search search;
    
    SearchNoOpHandler(Search search) {
        this.search = search;
    }
    
    @Override
    public void accept(Object o) {
        ignoreSearchResult((String) o);
    }
    
    public void ignoreSearchResult(String result) {
        // nix
    }
}
