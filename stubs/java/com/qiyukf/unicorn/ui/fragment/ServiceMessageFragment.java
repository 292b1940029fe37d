// Stand-in for the Qiyu (NetEase customer service) SDK: the chat screen fragment. With no service connection here it shows
// the chat title, where it was opened from and the custom view the host hands in.
package com.qiyukf.unicorn.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qiyukf.unicorn.api.ConsultSource;

public class ServiceMessageFragment extends Fragment {
    private String title;
    private ConsultSource source;

    public ServiceMessageFragment() {
    }

    public void setArguments(String title, ConsultSource source) {
        this.title = title;
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public ConsultSource getSource() {
        return source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(inflater.getContext());
        text.setText(title == null ? "" : title);
        root.addView(text);
        if (source != null && source.title != null) {
            TextView from = new TextView(inflater.getContext());
            from.setText(source.title);
            root.addView(from);
        }
        return root;
    }
}
