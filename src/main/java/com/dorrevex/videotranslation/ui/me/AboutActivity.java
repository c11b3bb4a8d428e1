/*
 * Builds the About screen: it shows the installed version, a contact list, agreement and privacy
 * entries, and links to the algorithm filing and ICP pages. The views are bound in initView and
 * their click handlers attached in initListener. initRequest then starts four independent server
 * calls. Each callback only changes the screen when its response arrives, and each failure handler
 * is empty, so a failed call leaves its views as the layout defines them. The versionModel field
 * is shared between the version request and the upgrade button.
 */
package com.dorrevex.videotranslation.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.dialog.CallPhoneDialog;
import com.dorrevex.videotranslation.common.frame.dialog.DialogUtils;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.AlgorithmFilingEntity;
import com.dorrevex.videotranslation.db.bean.ContactBean;
import com.dorrevex.videotranslation.db.bean.ICPEntity;
import com.dorrevex.videotranslation.db.model.VersionModel;
import com.dorrevex.videotranslation.http.CommonHttp;
import com.dorrevex.videotranslation.http.SettingHttp;
import com.dorrevex.videotranslation.http.VipHttp;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.me.adapter.ContactAdapter;
import com.dorrevex.videotranslation.ui.web.WebViewsActivity;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.tv_version)
    public TextView tv_version;
    @BindView(R.id.tv_get_version)
    public TextView tv_get_version;
    @BindView(R.id.cl_user_xy)
    public LinearLayout cl_user_xy;
    @BindView(R.id.cl_user_ys)
    public LinearLayout cl_user_ys;

    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    @BindView(R.id.ll_grxxsjqd)
    LinearLayout ll_grxxsjqd;
    @BindView(R.id.ll_dsfsdk)
    LinearLayout ll_dsfsdk;
    @BindView(R.id.ll_sfba)
    LinearLayout ll_sfba;
    @BindView(R.id.v_sfba)
    View v_sfba;
    @BindView(R.id.v_icp)
    View v_icp;
    @BindView(R.id.tv_icp)
    TextView tv_icp;
    /**
     * Starts empty and is handed to the adapter in initView. The contact request later replaces
     * the adapter's data through setList rather than adding to this list.
     */
    private List<ContactBean> list = new ArrayList<>();
    ContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initial();
        initRequest();
    }

    @Override
    public void initView() {
        setTitle("关于我们");
        ll_head_top.setBackground(null);
        // Puts the label text before the version name reported by PhoneApplication, with no
        // separator between them.
        tv_version.setText("当前版本" + PhoneApplication.getInstance().getVersionName());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(linearLayoutManager);
        adapter = new ContactAdapter(activity, list);
        rv_list.setAdapter(adapter);
    }

    /**
     * Assigned only by the version callback, and only when the server reports a newer version. The
     * click handler on tv_get_version reads it.
     */
    VersionModel versionModel;

    @Override
    public void initListener() {
        tv_get_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the server's remind flag, update text and package URL straight through to
                // the upgrade dialog.
                DialogUtils.versionUpgrades( versionModel.isRemind, versionModel.updateContent, versionModel.packageUrl, activity);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Casts the tapped row back to ContactBean, which is the type initRequest puts
                // into the adapter, and opens a CallPhoneDialog for it styled with DialogStyle.
                ContactBean item = (ContactBean) adapter.getItem(position);
                new CallPhoneDialog(activity, item, R.style.DialogStyle).show();
            }
        });
        cl_user_ys.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the code "2" to the shared protocol request; the cl_user_xy handler below
                // differs only by passing "1".
                CommonHttp.get().protocolGet( "2", activity);

            }
        });
        cl_user_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHttp.get().protocolGet( "1", activity);

            }
        });
        ll_grxxsjqd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PrivacyCollectionActivity.class);
                startActivity(intent);
            }
        });
        ll_dsfsdk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewsActivity.class);
                intent.putExtra("title", "第三方SDK共享清单");
                // The type is sent as the String "2", not an int, so WebViewsActivity has to read
                // it as a string extra.
                intent.putExtra("type", "2");
                startActivity(intent);;
            }
        });
        ll_sfba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AlgorithmFilingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initRequest() {
        // The contact, version, algorithm-filing and ICP requests are started one after another
        // without waiting. Their callbacks can arrive in any order, and each touches only its own
        // views.
        VipHttp.get().getAboutUsList(new HttpCallBack<List<ContactBean>>() {
            @Override
            public void onSuccess(List<ContactBean> responseInfo) {
                // Swaps in the server's contact list and then forces a full redraw of the rows.
                adapter.setList(responseInfo);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        VipHttp.get().getVersion(new HttpCallBack<VersionModel>() {
            @Override
            public void onSuccess(VersionModel versionModel1) {
                // The compareVersions result, server version against the installed version name,
                // decides whether the upgrade entry appears. When it is false, nothing on screen
                // changes and versionModel is not assigned.
                boolean hasNewVersion = StringUtils.compareVersions(versionModel1.version, PhoneApplication.getInstance().getVersionName());
                if (hasNewVersion) {
                    versionModel = versionModel1;
                    tv_get_version.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        SettingHttp.get().algorithmFiling(new HttpCallBack<AlgorithmFilingEntity>() {
            @Override
            public void onSuccess(AlgorithmFilingEntity responseInfo) {
                // Only the exact string "1" shows the filing entry and its divider. Any other
                // value, such as "0", hides both.
                if (responseInfo.getIsShow().equals("1")){
                    ll_sfba.setVisibility(View.VISIBLE);
                    v_sfba.setVisibility(View.VISIBLE);
                }else {
                    ll_sfba.setVisibility(View.GONE);
                    v_sfba.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        SettingHttp.get().getIcp(new HttpCallBack<ICPEntity>() {
            @Override
            public void onSuccess(ICPEntity responseInfo) {
                // ICPEntity.isShow is "Yes" or "No". Unlike the algorithm entry, any other value
                // changes nothing here, so the ICP views keep the visibility set in the layout.
                if (responseInfo.isShow.equals("Yes")){
                    // Shows the divider and the ICP text, fills in the ICP number, and makes the
                    // text open the filing link in WebViewsActivity.
                    v_icp.setVisibility(View.VISIBLE);
                    tv_icp.setVisibility(View.VISIBLE);
                    tv_icp.setText(responseInfo.icpNo);
                    // ButterKnife's debouncing listener ignores a repeated tap that arrives before
                    // its pending reset, so a double tap does not open two web pages.
                    tv_icp.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            Intent intent = new Intent(activity, WebViewsActivity.class);
                            intent.putExtra("title", "ICP备案号");
                            intent.putExtra("url", responseInfo.link);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);;
                        }
                    });
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public void initData() {

    }

}
