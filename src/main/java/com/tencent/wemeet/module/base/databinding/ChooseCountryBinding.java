/*
 * Binds the country chooser: a search box, a clear text view, the country list, a SideBar and a
 * cursor view. inflate leaves the root detached or adds it to a parent, and bind checks the five
 * ids in order. The first missing id stops bind with a NullPointerException naming it, so a
 * returned binding holds all five views.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.country.SideBar;

/**
 * A view binding for tmsdk_choose_country.xml.
 */
public final class ChooseCountryBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * The generic lookup casts to the declared type, so the view with this id must be an EditText
     * or bind throws ClassCastException.
     */
    @NonNull
    public final EditText etChooseCountrySearch;

    @NonNull
    public final TextView clearSearchTv;

    @NonNull
    public final ListView lvChooseCountryList;

    /**
     * Likewise, the view with this id must be a SideBar for the lookup's cast to succeed.
     */
    @NonNull
    public final SideBar choosecountrySidebar;

    @NonNull
    public final View choosecountryCursorView;

    private ChooseCountryBinding(@NonNull View rootView, @NonNull EditText etChooseCountrySearch, @NonNull TextView clearSearchTv, @NonNull ListView lvChooseCountryList, @NonNull SideBar choosecountrySidebar, @NonNull View choosecountryCursorView) {
        this.rootView = rootView;
        this.etChooseCountrySearch = etChooseCountrySearch;
        this.clearSearchTv = clearSearchTv;
        this.lvChooseCountryList = lvChooseCountryList;
        this.choosecountrySidebar = choosecountrySidebar;
        this.choosecountryCursorView = choosecountryCursorView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout parameters from XML are not applied and nothing is
        // attached; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; addView attaches the root when asked, so a
        // true flag with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.tmsdk_choose_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseCountryBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves in it the first missing view; for
        // example, a layout without choosecountrySidebar exits with that id, and the cursor view
        // is never searched.
        missingId: {
            id = R.id.etChooseCountrySearch;
            EditText etChooseCountrySearch = ViewBindings.findChildViewById(rootView, id);
            if (etChooseCountrySearch == null) {
                break missingId;
            }
            id = R.id.clearSearchTv;
            TextView clearSearchTv = ViewBindings.findChildViewById(rootView, id);
            if (clearSearchTv == null) {
                break missingId;
            }
            id = R.id.lvChooseCountryList;
            ListView lvChooseCountryList = ViewBindings.findChildViewById(rootView, id);
            if (lvChooseCountryList == null) {
                break missingId;
            }
            id = R.id.choosecountrySidebar;
            SideBar choosecountrySidebar = ViewBindings.findChildViewById(rootView, id);
            if (choosecountrySidebar == null) {
                break missingId;
            }
            id = R.id.choosecountryCursorView;
            View choosecountryCursorView = ViewBindings.findChildViewById(rootView, id);
            if (choosecountryCursorView == null) {
                break missingId;
            }
            // Reached only when all five lookups returned a view.
            return new ChooseCountryBinding(rootView, etChooseCountrySearch, clearSearchTv, lvChooseCountryList, choosecountrySidebar, choosecountryCursorView);
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
