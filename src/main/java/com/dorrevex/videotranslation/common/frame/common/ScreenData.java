/*
 * Builds the fixed option lists that screens use for filter pickers and labelled detail rows, and
 * wires a list of adverts into an image carousel. Every list method creates a new ArrayList and
 * new entity objects on each call, so callers may change what they receive without affecting later
 * calls. The credit and court methods return rows that pair a display label with a key, leaving
 * the values to whoever renders them, and list order is display order. The carousel method needs
 * the banner view, the advert list and the hosting activity together, because a tap is resolved
 * back to an advert by its page position.
 */
package com.dorrevex.videotranslation.common.frame.common;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.advert.BannerImageHolderView;
import com.dorrevex.videotranslation.common.frame.dialog.entity.ScreenEntity;
import com.dorrevex.videotranslation.common.frame.dialog.entity.SourceEntity;
import com.dorrevex.videotranslation.db.bean.AdvertBean;
import com.dorrevex.videotranslation.db.bean.CreditInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state, so one instance can serve any number of calls in any order.
 */
public class ScreenData {

    /**
     * Source filter options: five entries with ids 0 to 4, each with a label and an icon drawable.
     * Id 0, labelled "全部" (all), comes first so it heads the picker.
     */
    public List<SourceEntity> getSrouseData(){
        List<SourceEntity> sourseData=new ArrayList<>();
        SourceEntity all=new SourceEntity();
        all.setId(0);
        all.setName("全部");
        all.setPic(R.drawable.ic_file_source_all);
        sourseData.add(all);

        SourceEntity wx=new SourceEntity();
        wx.setId(1);
        wx.setName("微信");
        wx.setPic(R.drawable.ic_file_source_wx);
        sourseData.add(wx);

        SourceEntity qq=new SourceEntity();
        qq.setId(2);
        qq.setName("QQ");
        qq.setPic(R.drawable.ic_file_source_qq);
        sourseData.add(qq);

        SourceEntity dd=new SourceEntity();
        dd.setId(3);
        dd.setName("钉钉");
        dd.setPic(R.drawable.ic_file_source_dd);
        sourseData.add(dd);

        SourceEntity other=new SourceEntity();
        other.setId(4);
        other.setName("其他");
        other.setPic(R.drawable.ic_file_source_other);
        sourseData.add(other);

        return  sourseData;
    }

    /**
     * File-type filter options that reuse SourceEntity with the same ids 0 to 4 as the source
     * list, but no entry gets a setPic call. Id 0 is "all" and id 4 is the catch-all for formats
     * other than MP3, WMA and WAV.
     */
    public List<SourceEntity> getFileTypeData(){
        List<SourceEntity> fileData=new ArrayList<>();
        SourceEntity all=new SourceEntity();
        all.setId(0);
        all.setName("全部");
        fileData.add(all);

        SourceEntity wx=new SourceEntity();
        wx.setId(1);
        wx.setName("MP3");
        fileData.add(wx);

        SourceEntity qq=new SourceEntity();
        qq.setId(2);
        qq.setName("WMA");
        fileData.add(qq);

        SourceEntity dd=new SourceEntity();
        dd.setId(3);
        dd.setName("WAV");
        fileData.add(dd);

        SourceEntity other=new SourceEntity();
        other.setId(4);
        other.setName("其他");
        fileData.add(other);

        return  fileData;
    }


    /**
     * Translation-status filter options whose ids are not a 0-based sequence: "全部" uses -1 and the
     * three statuses use 2, 3 and 4. A consumer must match on id rather than use id as a list
     * index; for example, "转译失败" sits at index 3 but has id 4.
     */
    public List<ScreenEntity> getRecordStatus(){
        List<ScreenEntity> screenEntityList=new ArrayList<>();

        ScreenEntity all=new ScreenEntity();
        all.name="全部";
        all.id=-1;
        screenEntityList.add(all);

        ScreenEntity dd=new ScreenEntity();
        dd.name="转译中";
        dd.id=2;
        screenEntityList.add(dd);

        ScreenEntity qq=new ScreenEntity();
        qq.name="转译成功";
        qq.id=3;
        screenEntityList.add(qq);

        ScreenEntity other=new ScreenEntity();
        other.name="转译失败";
        other.id=4;
        screenEntityList.add(other);
        return screenEntityList;
    }

    /**
     * Credit-score rows: name is the label shown before the value and key names the field that
     * supplies the value. Only the first row carries an info hint, so info stays unset on the
     * other two.
     */
    public List<CreditInfoBean> getCreditIndex(){
        List<CreditInfoBean> infolist=new ArrayList<>();
        CreditInfoBean creditInfoBean=new CreditInfoBean();
        creditInfoBean.name="信用风险评分：";
        creditInfoBean.info="评分越低，信用越好";
        creditInfoBean.key="creditScore";
        infolist.add(creditInfoBean);

        CreditInfoBean creditInfoBean1=new CreditInfoBean();
        creditInfoBean1.name="履约金额综合指数：";
        creditInfoBean1.key="performanceAmountIndex";
        infolist.add(creditInfoBean1);

        CreditInfoBean creditInfoBean2=new CreditInfoBean();
        creditInfoBean2.name="履约笔数综合指数：";
        creditInfoBean2.key="performanceTimesIndex";
        infolist.add(creditInfoBean2);

        return  infolist;
    }

    /**
     * Lending-institution rows, five in all. The consumer-finance and online-loan rows also carry
     * an info hint, and the rest leave info unset.
     */
    public List<CreditInfoBean> getBullLending(){
        List<CreditInfoBean> infolist=new ArrayList<>();
        CreditInfoBean creditInfoBean=new CreditInfoBean();
        creditInfoBean.name="贷款总机构数：";
        creditInfoBean.key="loanInstitutionNum";
        infolist.add(creditInfoBean);

        CreditInfoBean creditInfoBean1=new CreditInfoBean();
        creditInfoBean1.name="贷款已结清机构数：";
        creditInfoBean1.key="loanSettledInstitutionNum";
        infolist.add(creditInfoBean1);

        CreditInfoBean creditInfoBean2=new CreditInfoBean();
        creditInfoBean2.name="消费金融类机构数：";
        creditInfoBean2.info="有场景的、分期";
        creditInfoBean2.key="consumerFinanceInstitutionNum";
        infolist.add(creditInfoBean2);

        CreditInfoBean creditInfoBean3=new CreditInfoBean();
        creditInfoBean3.name="网络贷款类机构数：";
        creditInfoBean3.info="现金贷";
        creditInfoBean3.key="networkLoanInstitutionNum";
        infolist.add(creditInfoBean3);

        CreditInfoBean creditInfoBean4=new CreditInfoBean();
        creditInfoBean4.name="最近30天贷款机构数：";
        creditInfoBean4.key="lastMonthLoanInstitutionNum";
        infolist.add(creditInfoBean4);
        return  infolist;
    }

    /**
     * Overdue rows: five labels, each paired with the key of its value. No row sets info.
     */
    public List<CreditInfoBean> getOverdue(){
        List<CreditInfoBean> infolist=new ArrayList<>();
        CreditInfoBean creditInfoBean=new CreditInfoBean();
        creditInfoBean.name="当前逾期机构数：";
        creditInfoBean.key="curOverdueInstitutionNum";
        infolist.add(creditInfoBean);

        CreditInfoBean creditInfoBean1=new CreditInfoBean();
        creditInfoBean1.name="当前逾期金额：";
        creditInfoBean1.key="curOverdueAmount";
        infolist.add(creditInfoBean1);

        CreditInfoBean creditInfoBean2=new CreditInfoBean();
        creditInfoBean2.name="最近30天是否发生过逾期：";
        creditInfoBean2.key="isOverdueInLastMonth";
        infolist.add(creditInfoBean2);

        CreditInfoBean creditInfoBean3=new CreditInfoBean();
        creditInfoBean3.name="历史贷款机构成功还款笔数：";
        creditInfoBean3.key="totalLoanSettledNum";
        infolist.add(creditInfoBean3);

        CreditInfoBean creditInfoBean4=new CreditInfoBean();
        creditInfoBean4.name="最近一次还款成功距离当前天数：";
        creditInfoBean4.key="lastSuccessfulRepaymentDays";
        infolist.add(creditInfoBean4);
        return  infolist;
    }

    /**
     * Dishonest-person record rows: fifteen in order, from case number to listing status. No row
     * sets info. caseCode is also a key in the judgement rows below, so each list only makes sense
     * against its own record.
     */
    public List<CreditInfoBean> getDishonestPersonDetails(){
        List<CreditInfoBean> infolist=new ArrayList<>();
        CreditInfoBean creditInfoBean0=new CreditInfoBean();
        creditInfoBean0.name="案号：";
        creditInfoBean0.key="caseCode";
        infolist.add(creditInfoBean0);

        CreditInfoBean creditInfoBean=new CreditInfoBean();
        creditInfoBean.name="法院：";
        creditInfoBean.key="courtName";
        infolist.add(creditInfoBean);

        CreditInfoBean creditInfoBean1=new CreditInfoBean();
        creditInfoBean1.name="省份：";
        creditInfoBean1.key="areaName";
        infolist.add(creditInfoBean1);

        CreditInfoBean creditInfoBean2=new CreditInfoBean();
        creditInfoBean2.name="类型：";
        creditInfoBean2.key="partyTypeName";
        infolist.add(creditInfoBean2);

        CreditInfoBean creditInfoBean3=new CreditInfoBean();
        creditInfoBean3.name="执行依据文号：";
        creditInfoBean3.key="gistId";
        infolist.add(creditInfoBean3);

        CreditInfoBean creditInfoBean4=new CreditInfoBean();
        creditInfoBean4.name="立案时间：";
        creditInfoBean4.key="regDate";
        infolist.add(creditInfoBean4);

        CreditInfoBean creditInfoBean5=new CreditInfoBean();
        creditInfoBean5.name="做出执行依据单位：";
        creditInfoBean5.key="gistUnit";
        infolist.add(creditInfoBean5);

        CreditInfoBean creditInfoBean6=new CreditInfoBean();
        creditInfoBean6.name="生效法律文书确定的义务：";
        creditInfoBean6.key="duty";
        infolist.add(creditInfoBean6);

        CreditInfoBean creditInfoBean7=new CreditInfoBean();
        creditInfoBean7.name="被执行人的履行情况：";
        creditInfoBean7.key="performance";
        infolist.add(creditInfoBean7);

        CreditInfoBean creditInfoBean8=new CreditInfoBean();
        creditInfoBean8.name="已履行：";
        creditInfoBean8.key="performedPart";
        infolist.add(creditInfoBean8);

        CreditInfoBean creditInfoBean9=new CreditInfoBean();
        creditInfoBean9.name="未履行：";
        creditInfoBean9.key="unPerformedPart";
        infolist.add(creditInfoBean9);

        CreditInfoBean creditInfoBean10=new CreditInfoBean();
        creditInfoBean10.name="失信类型：";
        creditInfoBean10.key="disruptTypeName";
        infolist.add(creditInfoBean10);

        CreditInfoBean creditInfoBean11=new CreditInfoBean();
        creditInfoBean11.name="发布日期：";
        creditInfoBean11.key="publishDate";
        infolist.add(creditInfoBean11);

        CreditInfoBean creditInfoBean12=new CreditInfoBean();
        creditInfoBean12.name="命中类型：";
        creditInfoBean12.key="relateType";
        infolist.add(creditInfoBean12);

        CreditInfoBean creditInfoBean13=new CreditInfoBean();
        creditInfoBean13.name="下架状态：";
        creditInfoBean13.key="status";
        infolist.add(creditInfoBean13);
        return infolist;
    }

    /**
     * Court judgement rows: thirteen in order, from case number to document content, none with an
     * info hint.
     */
    public List<CreditInfoBean> getJudgePersonDetails(){
        List<CreditInfoBean> infolist=new ArrayList<>();
        CreditInfoBean creditInfoBean0=new CreditInfoBean();
        creditInfoBean0.name="文书案号：";
        creditInfoBean0.key="caseCode";
        infolist.add(creditInfoBean0);

        CreditInfoBean creditInfoBean1=new CreditInfoBean();
        creditInfoBean1.name="标题：";
        creditInfoBean1.key="title";
        infolist.add(creditInfoBean1);

        CreditInfoBean creditInfoBean2=new CreditInfoBean();
        creditInfoBean2.name="省份：";
        creditInfoBean2.key="province";
        infolist.add(creditInfoBean2);

        CreditInfoBean creditInfoBean3=new CreditInfoBean();
        creditInfoBean3.name="案件类型：";
        creditInfoBean3.key="caseType";
        infolist.add(creditInfoBean3);

        CreditInfoBean creditInfoBean4=new CreditInfoBean();
        creditInfoBean4.name="当事人：";
        creditInfoBean4.key="party";
        infolist.add(creditInfoBean4);

        CreditInfoBean creditInfoBean5=new CreditInfoBean();
        creditInfoBean5.name="原告：";
        creditInfoBean5.key="plaintiff";
        infolist.add(creditInfoBean5);

        CreditInfoBean creditInfoBean6=new CreditInfoBean();
        creditInfoBean6.name="被告：";
        creditInfoBean6.key="defendant";
        infolist.add(creditInfoBean6);

        CreditInfoBean creditInfoBean7=new CreditInfoBean();
        creditInfoBean7.name="裁判类型：";
        creditInfoBean7.key="regereeType";
        infolist.add(creditInfoBean7);

        CreditInfoBean creditInfoBean8=new CreditInfoBean();
        creditInfoBean8.name="裁判判决日期：";
        creditInfoBean8.key="judgeDate";
        infolist.add(creditInfoBean8);

        CreditInfoBean creditInfoBean9=new CreditInfoBean();
        creditInfoBean9.name="裁判法院：";
        creditInfoBean9.key="court";
        infolist.add(creditInfoBean9);

        CreditInfoBean creditInfoBean10=new CreditInfoBean();
        creditInfoBean10.name="案件流程：";
        creditInfoBean10.key="caseFlow";
        infolist.add(creditInfoBean10);

        CreditInfoBean creditInfoBean11=new CreditInfoBean();
        creditInfoBean11.name="案件案由：";
        creditInfoBean11.key="cause";
        infolist.add(creditInfoBean11);

        CreditInfoBean creditInfoBean12=new CreditInfoBean();
        // This label ends in a newline rather than only a colon, so the document content starts on
        // its own line below the label, unlike the other rows here.
        creditInfoBean12.name="文书内容：\n";
        creditInfoBean12.key="content";
        infolist.add(creditInfoBean12);
        return infolist;
    }

    /**
     * Sets up the carousel. Advert URLs become the pages, a two-drawable dot indicator shows the
     * current page, and a tap opens the advert at the tapped position through SubPage.jumpAppPage.
     * advertEntities must not be null, because the loop iterates it directly.
     */
    public void initBannerView(ConvenientBanner convenientBanner,List<AdvertBean> advertEntities,FragmentActivity activity){
         List<String> localImages = new ArrayList<>();
        // URLs are added in list order, which lets a page position double as an index into the
        // advert list in the click handler. Filtering or reordering here would break that mapping.
        for (AdvertBean phasesEntity : advertEntities) {
            localImages.add(phasesEntity.url);
            int second=phasesEntity.staySecond;
        }
        // This is the same list object as advertEntities, not a copy, so the click handler reads
        // whatever the caller's list holds at the moment of the tap.
        List<AdvertBean> imgAdvertBeanList=advertEntities;
        convenientBanner
                .setPages(new CBViewHolderCreator() {
                    @Override
                    public BannerImageHolderView createHolder(View itemView) {
                        // Each page holder gets its own options. Images are centre-cropped to fill
                        // the page, loaded at high priority, and cached on disk in both original
                        // and transformed form.
                        RequestOptions requestOptions = new RequestOptions()
                                .centerCrop()
                                .priority(Priority.HIGH)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        return new BannerImageHolderView(itemView, requestOptions, activity);
                    }

                    @Override
                    public int getLayoutId() {
                        // Every page is inflated from this layout before BannerImageHolderView
                        // binds to it.
                        return R.layout.item_banner_image;
                    }
                }, localImages)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPointViewVisible(true);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // position is the page index, which matches the index in imgAdvertBeanList because
                // of the order in which the URLs were collected above.
                AdvertBean advertBean = imgAdvertBeanList.get(position);
                SubPage.jumpAppPage(activity, advertBean);
            }
        });
        // Halts automatic page turning after setup, so pages change only when the user swipes.
        convenientBanner.stopTurning();

    }

}
