package com.dorrevex.videotranslation.db.bean;

public class StatusBean {
    /**
     * name selects the switch, e.g. 0.2; status 1 shows it, 2 hides it.
     */
    public String name;

    /**
     * status
     * 0.1	是否展示用户进入支付领红包        1.显示 2.不显示
     * 0.2	邀请领红包状态                   1.显示 2.不显示
     * 0.3	是否展示认证                   1.显示 2.不显示
     * 0.5	是否展示试用管理                1.显示 2.不显示
     * 0.6	是否展示新版功能图标            1.显示 2.不显示
     * 0.7	是否展示健康认证数据尝试一下    1.尝试一下 2.不显示
     */
    public int status;
}
