/*
 * Shows one category of collected personal data, selected by the int type received from
 * PrivacyCollectionActivity. It fills a vertical list from PrivadyDataUtils for that type and a
 * day range, and offers a bottom sheet for choosing a range. The day field is shared between the
 * initial list load and the range picker.
 */
package com.dorrevex.videotranslation.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.PrivadyDataUtils;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.frame.dialog.entity.SelectEntity;
import com.dorrevex.videotranslation.common.listener.DialogSelectListener;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.me.adapter.PrivacyCollectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrivacyCollectionInfoActivity extends BaseActivity {

    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    PrivacyCollectionAdapter adapter;
    /**
     * The field has the same name as its class, so inside this class PrivadyDataUtils refers to
     * this instance.
     */
    PrivadyDataUtils PrivadyDataUtils = new PrivadyDataUtils();

    /**
     * type is overwritten from the intent in initView. day starts at 0, which is the id of the
     * first range option below.
     */
    int type = 0;
    int day = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_collection_info);
        initial();
    }

    @Override
    public void initView() {
        setTitle("个人信息收集清单");
        // A missing type extra falls back to 0, the first category.
        type = getIntent().getIntExtra("type", 0);
        tv_info.setText(getIntent().getStringExtra("info"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        adapter = new PrivacyCollectionAdapter();
        rv_list.setAdapter(adapter);
        // The list is filled once here with the type and day values as they are at this point,
        // which on first display is day 0.
        adapter.setList(PrivadyDataUtils.getListByType(type, day));
        List<SelectEntity> list = new ArrayList<>();
        // The option ids 0 to 3 are the values that day can take after a selection.
        list.add(new SelectEntity(0, "近7天"));
        list.add(new SelectEntity(1, "近一个月"));
        list.add(new SelectEntity(2, "近三个月"));
        list.add(new SelectEntity(3, "近一年"));
        tv_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current day so the picker can open with that option as the current
                // choice.
                DialogUtils.createSelectBottom(day, "选择范围", list, activity, new DialogSelectListener() {
                    @Override
                    public void select(SelectEntity selectEntity) {
                        // Stores the chosen option's id in day and shows its label. The next time
                        // the picker opens, it receives this value.
                        day = selectEntity.getId();
                        tv_data.setText(selectEntity.getContent());
                    }
                });
            }
        });
    }
}
