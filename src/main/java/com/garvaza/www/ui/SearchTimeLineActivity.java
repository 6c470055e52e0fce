/*
 * A search screen with an input field, one label that acts as either cancel or search, and a list
 * driven by HomeAdapter over a list that starts empty. The base activity's hooks build it in
 * order: getLayout picks the layout, initView sets up the list, initData attaches the adapter, and
 * initEvent watches the input. A text watcher switches the label between cancel and search as the
 * field empties or fills. Tapping the label with empty input closes the screen, and entry and exit
 * use matching slide animations.
 */
package com.garvaza.www.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvaza.www.R;
import com.garvaza.www.adapter.HomeAdapter;
import com.garvaza.www.base.MBaseActivity;
import com.garvaza.www.base.recycleradapter.ItemDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SearchTimeLineActivity extends MBaseActivity {
    @BindView(R.id.et_input_search)
    AppCompatEditText et_input_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    HomeAdapter homeAdapter;
    List<Object> dataList;

    /**
     * The context is cast to Activity to set the entry animation. A non-Activity context therefore
     * throws ClassCastException after the activity has already been started.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchTimeLineActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.edit_topic_in, R.anim.activity_out);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_only_recycler;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDividerDecoration(this));
    }

    @Override
    protected void initData() {
        // The list is created empty and handed to the adapter, so the screen opens with no rows.
        dataList = new ArrayList<>();
        homeAdapter = new HomeAdapter(this, dataList);
        recyclerView.setAdapter(homeAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        et_input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the search label. The equals check skips setText when
                // the label already reads search, so typing more characters leaves it alone.
                // Clearing the field, including deleting the last character, brings back the
                // cancel label.
                if (s != null && s.length() > 0) {
                    if (!TextUtils.equals(tv_cancel.getText().toString(), "搜索")) {
                        tv_cancel.setText("搜索");
                    }
                } else {
                    tv_cancel.setText("取消");
                }
            }
        });
    }


    @OnClick(R.id.tv_cancel)
    public void onClick() {
        // The input is trimmed, so spaces alone count as empty and close the screen. With real
        // text, the tap returns without further action.
        String input = et_input_search.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            finish();
        }
    }

    private void doSearch(String input) {

    }

    @Override
    public void finish() {
        // This exit animation is the counterpart of the one set in start. It applies to every way
        // the screen finishes, including the cancel tap.
        super.finish();
        overridePendingTransition(R.anim.activity_out2, R.anim.edit_topic_out);
    }
}
