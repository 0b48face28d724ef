/*
 * Keeps one shared list of search tab ids for the logged-in user. The list is cached in memory and
 * loaded from SearchSpUtil under a key built from the MD5 of the user pin. loadForCurrentUser must
 * run before the list is read: it drops a list loaded for a different user, records the current
 * user key and guarantees a non-null list. getTabIdsAsString joins the ids for sending.
 */
package com.jd.lib.search.util;

import android.text.TextUtils;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.jdsdk.utils.Md5Encrypt;

import java.util.ArrayList;
import java.util.List;

public class SearchTabIdStore {

    public List<String> tabIds;
    // MD5 of the user pin the tab ids were loaded for
    private String userKey;



    public static SearchTabIdStore getInstance() {
        return SearchTabIdStore.SingletonHolder.get();
    }

    /**
     * The key is "" when no user is logged in. The method returns true only when the key differs
     * and a list was present to drop. On the first call the stored key is null but the list is
     * also null, so it returns false.
     */
    public final boolean clearIfUserChanged() {
        String userKey = TextUtils.isEmpty(LoginUserBase.getUserPin()) ? "" : Md5Encrypt.md5(LoginUserBase
                .getUserPin());
        if (!TextUtils.equals(userKey, this.userKey)) {
            if (tabIds != null) {
                tabIds = null;
                return true;
            }
        }
        return false;
    }

    public final String getTabIdsAsString() {
        String tabIdsString = "";
        if (SearchDataUtils.isEmptyList(tabIds)) {
            return tabIdsString;
        } else {
            // Empty ids are skipped and commas go only between kept ids, so ["a", "", "b"] gives
            // "a,b".
            StringBuilder stringBuilder = new StringBuilder();
            for (String tabId : tabIds) {
                if (TextUtils.isEmpty(tabId)) {
                    continue;
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",").append(tabId);
                } else {
                    stringBuilder.append(tabId);
                }
            }

            tabIdsString = stringBuilder.toString();
            return tabIdsString;
        }

    }

    public final void loadForCurrentUser() {

        clearIfUserChanged();
        String userKey = TextUtils.isEmpty(LoginUserBase.getUserPin()) ? "" : Md5Encrypt.md5(LoginUserBase
                .getUserPin());
        this.userKey = userKey;
        // Storage is read only when the list is null, that is, on the first load or after a user
        // switch. An already loaded list is kept as is.
        String result = tabIds == null ? SearchSpUtil.getString("SearchNewTabAnimIdMemoryData" + String
                .valueOf(userKey), "")
                : "";
        if (!TextUtils.isEmpty(result)) {
            tabIds = SearchDataUtils.parseList(result, String.class);
        }
        if (tabIds == null) {
            tabIds = new ArrayList();
        }
    }

    /**
     * The instance is created when this holder class is first initialized, which the JVM does
     * once, on the first getInstance call.
     */
    private static final class SingletonHolder {
        private static final SearchTabIdStore INSTANCE = new SearchTabIdStore();

        static SearchTabIdStore get() {
            return INSTANCE;
        }
    }
}
