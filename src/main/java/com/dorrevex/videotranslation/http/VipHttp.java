/*
 * Wraps the app's membership, account, order, payment, sharing and free-member server calls behind
 * one shared VipHttp instance obtained through get(). Each method builds a parameter map and hands
 * it to HttpUtils with an endpoint path and a Gson TypeToken for the expected HttpResult payload,
 * mostly with an explicit HttpMethod. It then adapts the RetrofitListener result into the caller's
 * HttpCallBack, usually forwarding getData() on success and the message on failure. Some calls do
 * more on success: logout clears the stored user and token and opens the login screen, createOrder
 * chains straight into toPay, and toPay parks a payment handler on PhoneApplication before
 * starting the Alipay or WeChat flow. The methods that return a Disposable let the caller cancel
 * their subscription.
 */
package com.dorrevex.videotranslation.http;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.common.frame.alipay.AliPay;
import com.dorrevex.videotranslation.common.frame.alipay.InterFace.PayCallbackInterFace;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.PageEntity;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.ContactBean;
import com.dorrevex.videotranslation.db.bean.PopularizeList;
import com.dorrevex.videotranslation.db.eventbus.MainEvent;
import com.dorrevex.videotranslation.db.model.FeedBackUserInfoModel;
import com.dorrevex.videotranslation.db.model.FreeFrequencyBean;
import com.dorrevex.videotranslation.db.model.OrderModel;
import com.dorrevex.videotranslation.db.model.PayTypeModel;
import com.dorrevex.videotranslation.db.model.TuWenShareBean;
import com.dorrevex.videotranslation.db.model.VersionModel;
import com.dorrevex.videotranslation.db.model.VipModel;
import com.dorrevex.videotranslation.db.model.VipTaskModel;
import com.dorrevex.videotranslation.db.model.WxPayEntity;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;
import com.dorrevex.videotranslation.wxapi.PayApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VipHttp {

    /**
     * Single shared instance, null until the first get() call creates it; it is the only field, so
     * every caller shares one object that carries no per-request state.
     */
    private static VipHttp http = null;

    /**
     * Constructs the instance on the first call and returns that same object on each later call.
     */
    public static VipHttp get() {
        if (null == http) {
            http = new VipHttp();
        }
        return http;
    }


    /**
     * Loads the purchasable membership plans and passes the decoded List<VipModel> to
     * httpCallBack. platformType is sent as "android" on every call, while functionId and
     * fileSecond are added only when functionId is positive. A call with functionId 0 or -1
     * therefore asks for the plain plan list, while functionId 3 with sourceSecond 120 also sends
     * functionId=3 and fileSecond=120. The sourceSecond argument travels under the key fileSecond.
     */
    public void selectVipList(Activity activity, int functionId, long sourceSecond, HttpCallBack httpCallBack) {
        Map<String, Object> paramsArray = new HashMap<>();
        paramsArray.put("platformType", "android");
        if (functionId > 0) {
            paramsArray.put("functionId", functionId);
            paramsArray.put("fileSecond", sourceSecond);
        }
        HttpUtils
                .get()
                .toSubscribe("/api/member",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        activity,
                        new TypeToken<HttpResult<List<VipModel>>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<List<VipModel>>>() {
                            @Override
                            public void onSuccess(HttpResult<List<VipModel>> request) {
                                // getData() is forwarded as it comes; an empty or missing list
                                // reaches the caller unchanged, with no check in this method.
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }


    /**
     * Updates one field of the current user with a PUT whose parameter map holds exactly the
     * single key/value pair given. For example, key "nickName" with value "Tom" sends only
     * nickName=Tom. The response body is not inspected, and success is reported with an empty
     * string.
     */
    public void updateUser(String key, String value, Activity activity, HttpCallBack httpCallBack) {
        Map<String, Object> paramsArray = new HashMap<>();
        paramsArray.put(key, value);
        HttpUtils
                .get()
                .toSubscribeJson("/api/appUser",
                        HttpUtils.HttpMethod.PUT,
                        paramsArray,
                        activity,
                        new TypeToken<HttpResult>() {
                        }.getType(),
                        new RetrofitListener<HttpResult>() {
                            @Override
                            public void onSuccess(HttpResult request) {
                                // The raw HttpResult TypeToken gives no typed data to pass on, so
                                // the caller only learns that the update succeeded.
                                httpCallBack.onSuccess("");
                                // The callback runs first; after it, a MainEvent with code 1 and
                                // an empty payload goes out on the default EventBus so MainEvent
                                // subscribers learn of the change.
                                EventBus.getDefault().post(new MainEvent<>(1, ""));
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }

    /**
     * Requests account deletion with an empty GET to /api/logoff and reports success with an empty
     * string. Unlike logout, it clears no local user rows, token or uid and starts no screen, so
     * any such cleanup is left to the caller.
     */
    public void delUser(Activity activity,HttpCallBack httpCallBack) {
        HashMap<String, Object> paramsArray = new HashMap<>();
        HttpUtils
                .get()
                .toSubscribe("/api/logoff",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        activity,
                        new TypeToken<HttpResult>() {
                        }.getType(),
                        new RetrofitListener<HttpResult>() {
                            @Override
                            public void onSuccess(HttpResult request) {
                                httpCallBack.onSuccess("");
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }


    /**
     * Signs the user out on the server, then tears down the local session in a fixed order. The
     * callback fires first, then a toast. The stored user rows, token and uid are cleared next,
     * and only after that is the login screen opened.
     */
    public void logout(Activity activity,HttpCallBack httpCallBack) {
        HashMap<String, Object> paramsArray = new HashMap<>();
        HttpUtils
                .get()
                .toSubscribe("/api/signout",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        activity,
                        new TypeToken<HttpResult>() {
                        }.getType(),
                        new RetrofitListener<HttpResult>() {
                            @Override
                            public void onSuccess(HttpResult request) {
                                httpCallBack.onSuccess("");
                                UIUtils.toastByText("账户已退出");
                                // Deletes every row in the user entity table through the
                                // application's DAO session, so no cached profile survives the
                                // sign-out.
                                PhoneApplication.getInstance().getDaoSession().getUserEntityDao().deleteAll();
                                // The token is overwritten with an empty string and the uid with 0
                                // rather than removed, so later readers of these preferences see
                                // those values after logout.
                                ValueUtils.setPrefsString("token", "");
                                ValueUtils.setPrefsLong("uid", 0L);
                                // PhoneApplication.destroyActivity() runs before the login screen
                                // starts. The passed activity is still used as the Intent's
                                // context and is finished last.
                                PhoneApplication.getInstance().destroyActivity();
                                Intent intent = new Intent(activity, LoginMethodActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }

                            @Override
                            public void onFailure(String message) {
                                // On failure nothing local is cleared; the session data stays in
                                // place and only the callback hears about it.
                                httpCallBack.onFailure(message);

                            }
                        });
    }

    /**
     * Fetches the contact entries as a List<ContactBean>. This uses the toSubscribe form without
     * an Activity argument, as do getVersion, history, selectPayState, getFeedBackUserInfo,
     * selectAllList, freeMemberTask, dishonestyStatus and judgeStatus.
     */
    public void getAboutUsList( HttpCallBack httpCallBack) {
        HashMap<String, Object> paramsArray = new HashMap<>();
        HttpUtils
                .get()
                .toSubscribe("/api/about/contact",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        new TypeToken<HttpResult<List<ContactBean>>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<List<ContactBean>>>() {
                            @Override
                            public void onSuccess(HttpResult<List<ContactBean>> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }

    /**
     * The path already names the platform, so no parameters are sent, and the decoded VersionModel
     * goes to the callback as is.
     */
    public void getVersion(HttpCallBack httpCallBack) {
        HashMap<String, Object> paramsArray = new HashMap<>();
        HttpUtils
                .get()
                .toSubscribe("/api/about/version/android",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        new TypeToken<HttpResult<VersionModel>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<VersionModel>>() {
                            @Override
                            public void onSuccess(HttpResult<VersionModel> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }

    /**
     * Loads one page of the user's orders. The server's list and its count are repacked into a
     * PageEntity so list screens get rows and total together. For example, pageNum 2 and pageSize
     * 10 ask for the second page of ten orders.
     */
    public void history(int pageNum, int pageSize, HttpCallBack httpCallBack) {
        Map<String, Object> paramsArray = new HashMap<>();
        paramsArray.put("pageNum", pageNum);
        paramsArray.put("pageSize", pageSize);
        HttpUtils
                .get()
                .toSubscribe("/api/order",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        new TypeToken<HttpResult<List<OrderModel>>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<List<OrderModel>>>() {
                            @Override
                            public void onSuccess(HttpResult<List<OrderModel>> request) {
                                PageEntity entity = new PageEntity();
                                entity.setRows(request.getData());
                                // getCount() comes from the HttpResult envelope, not from the list
                                // size, so total is the server's figure and is not checked against
                                // the number of rows.
                                entity.setTotal(request.getCount());
                                httpCallBack.onSuccess(entity);
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }

    /**
     * Fetches the available payment methods; the TypeToken names ArrayList, so Gson builds that
     * concrete list type for the callback.
     */
    public void selectPayState(HttpCallBack httpCallBack) {
        HashMap<String, Object> paramsArray = new HashMap<>();
        HttpUtils
                .get()
                .toSubscribe("/api/member/payType",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        new TypeToken<HttpResult<ArrayList<PayTypeModel>>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<ArrayList<PayTypeModel>>>() {
                            @Override
                            public void onSuccess(HttpResult<ArrayList<PayTypeModel>> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }

    /**
     * Creates an order for vipModel and, once the server returns its order id, immediately starts
     * payment through toPay with the same payType, activity and callback. memberId is always sent;
     * power and price are added only when functionId is positive. So functionId 0 buys the plan by
     * id alone, while functionId 2 also sends functionId, power and price from vipModel. vipModel
     * must be non-null, since its fields are read before the request.
     */
    public void createOrder(VipModel vipModel, int functionId, int payType, Activity activity, HttpCallBack httpCallBack) {
        Map<String, Object> paramsArray = new HashMap<>();
        paramsArray.put("memberId", vipModel.id);
        if (functionId > 0) {
            paramsArray.put("functionId", functionId);
            paramsArray.put("power", vipModel.power);
            paramsArray.put("price", vipModel.price);
        }
        HttpUtils
                .get()
                .toSubscribeJson("/api/order/create",
                        HttpUtils.HttpMethod.POST,
                        paramsArray,
                        activity,
                        new TypeToken<HttpResult<String>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<String>>() {
                            @Override
                            public void onSuccess(HttpResult<String> request) {
                                // Order creation success is not reported to httpCallBack. The
                                // callback only hears the final payment outcome from toPay, or a
                                // failure message from either request.
                                toPay(request.getData(), payType, activity, httpCallBack);
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }


    /**
     * Asks the server to prepare payment for orderId with payType, then launches the matching
     * payment flow with the returned string. httpCallBack receives "支付成功" or "支付失败" when the
     * installed PayCallbackInterFace's success() or fail() is invoked. If preparation fails, it
     * receives the server message instead.
     */
    public void toPay(String orderId, int payType, Activity activity, HttpCallBack httpCallBack) {
        Map<String, Object> paramsArray = new HashMap<>();
        paramsArray.put("orderId", orderId);
        paramsArray.put("payType", payType);
        HttpUtils
                .get()
                .toSubscribeJson("/api/order/toPay",
                        HttpUtils.HttpMethod.POST,
                        paramsArray,
                        new TypeToken<HttpResult<String>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<String>>() {
                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }

                            @Override
                            public void onSuccess(HttpResult<String> request) {
                                // The handler is stored in the static
                                // PhoneApplication.payCallbackInterFace field before either
                                // payment flow is launched. A second toPay call replaces it, so
                                // only the most recent order's handler stays installed.
                                PhoneApplication.payCallbackInterFace = new PayCallbackInterFace() {
                                    @Override
                                    public void success() {
                                        // Both outcomes notify the caller first and then null the
                                        // shared field, so this handler is no longer installed
                                        // once it has reported.
                                        super.success();
                                        httpCallBack.onSuccess("支付成功");
                                        PhoneApplication.payCallbackInterFace = null;
                                    }

                                    @Override
                                    public void fail() {
                                        super.fail();
                                        httpCallBack.onFailure("支付失败");
                                        PhoneApplication.payCallbackInterFace = null;
                                    }
                                };
                                // payType 0 为支付宝, 其它为微信
                                if (payType == 0) {
                                    AliPay aliPay = new AliPay(activity);
                                    // The server's string is handed to AliPay.pay unchanged, with
                                    // no parsing here.
                                    aliPay.pay(request.getData());
                                } else {
                                    // For every payType other than 0, the string must be JSON
                                    // matching WxPayEntity. Gson parses it before PayApi.wxPay
                                    // starts the WeChat request, so malformed data fails here,
                                    // before any WeChat call.
                                    WxPayEntity data = StringUtils.buildGson().fromJson(request.getData(), WxPayEntity.class);
                                    PayApi.wxPay(activity, data);
                                }
                            }
                        });
    }

    /**
     * Fetches the FeedBackUserInfoModel from the app user feedback endpoint with no parameters and
     * forwards it.
     */
    public void getFeedBackUserInfo(HttpCallBack httpCallBack){
        HashMap<String, Object> paramsArray = new HashMap<>();
        HttpUtils
                .get()
                .toSubscribe("/api/appUser/feedbackUserInfo",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        new TypeToken<HttpResult<FeedBackUserInfoModel>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<FeedBackUserInfoModel>>() {
                            @Override
                            public void onSuccess(HttpResult<FeedBackUserInfoModel> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }

    /**
     * Loads share content as a TuWenShareBean with an empty parameter map. Unlike the other calls
     * here, it uses the toSubscribe form that takes no HttpMethod, so the verb is whatever that
     * overload of HttpUtils uses.
     */
    public void getShareList(Activity  activity  ,HttpCallBack httpCallBack) {
        HashMap<String, Object> paramsArray = new HashMap<>();
        HttpUtils
                .get()
                .toSubscribe("/porst/selectTuWenShare",
                        paramsArray,
                        activity,
                        new TypeToken<HttpResult<TuWenShareBean>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<TuWenShareBean>>() {
                            @Override
                            public void onSuccess(HttpResult<TuWenShareBean> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }

    /**
     * Loads share content of a given type for Android; for example, type 1 sends type=1 and
     * platformType=android.
     */
    public void selectShare(int type,Activity activity, HttpCallBack httpCallBack) {
        Map<String, Object> paramsArray = new HashMap<>();
        paramsArray.put("type", type);
        paramsArray.put("platformType", "android");
        HttpUtils
                .get()
                .toSubscribe("/api/share",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        activity,
                        new TypeToken<HttpResult<TuWenShareBean>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<TuWenShareBean>>() {
                            @Override
                            public void onSuccess(HttpResult<TuWenShareBean> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);

                            }
                        });
    }


    /**
     * This overload takes no type: it calls the separate h5 share endpoint with no parameters and
     * decodes the same TuWenShareBean shape.
     */
    public void selectShare(Activity activity, HttpCallBack httpCallBack) {
        HashMap<String, Object> paramsArray = new HashMap<>();
        HttpUtils
                .get()
                .toSubscribe("/api/share/h5",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        activity,
                        new TypeToken<HttpResult<TuWenShareBean>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<TuWenShareBean>>() {
                            @Override
                            public void onSuccess(HttpResult<TuWenShareBean> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }

    /**
     * Fetches promotion share content from /api/promotion/share with an empty parameter map and
     * decodes it as a TuWenShareBean.
     */
    public void promotionShare(int step,Activity activity, HttpCallBack httpCallBack) {
        HashMap<String, Object> paramsArray = new HashMap<>();
        HttpUtils
                .get()
                .toSubscribe("/api/promotion/share",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        activity,
                        new TypeToken<HttpResult<TuWenShareBean>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<TuWenShareBean>>() {
                            @Override
                            public void onSuccess(HttpResult<TuWenShareBean> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }

    /**
     * Loads recommended share entries as a fixed first page of eight. pageNum and pageSize go as
     * the strings "1" and "8" rather than ints, and callers cannot ask for another page.
     */
    public void selectAllList( HttpCallBack httpCallBack) {
        Map<String, Object> paramsArray = new HashMap<>();
        paramsArray.put("pageNum", "1");
        paramsArray.put("pageSize", "8");
        HttpUtils
                .get()
                .toSubscribe("/api/share/recommend",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        new TypeToken<HttpResult<List<PopularizeList>>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<List<PopularizeList>>>() {
                            @Override
                            public void onSuccess(HttpResult<List<PopularizeList>> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }

    /**
     * Claims a free membership by putting id into the path; for example, id 42 requests
     * /api/freeMember/receive/42 with no other parameters. The raw HttpResult TypeToken gives
     * getData() no specific type, so the callback receives whatever Gson produced for that field.
     */
    public void addProductTiYanNew(long id, Activity activity, HttpCallBack httpCallBack) {
        Map<String, Object> paramsArray = new HashMap<>();
        HttpUtils
                .get()
                .toSubscribe("/api/freeMember/receive/" + id,
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        activity,
                        new TypeToken<HttpResult>() {
                        }.getType(),
                        new RetrofitListener<HttpResult>() {
                            @Override
                            public void onSuccess(HttpResult request) {
                                httpCallBack.onSuccess(request.getData());
                            }
                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
    }

    /**
     * Loads the free-member task list for Android. It returns the Disposable from HttpUtils so the
     * caller can dispose it, for instance when its screen closes, and stop the listener from being
     * called.
     */
    public Disposable freeMemberTask( HttpCallBack httpCallBack) {
        Map<String, Object> paramsArray = new HashMap<>();
        Disposable subscribe = HttpUtils
                .get()
                .toSubscribe("/api/freeMember/task/android",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        new TypeToken<HttpResult<List<VipTaskModel>>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<List<VipTaskModel>>>() {
                            @Override
                            public void onSuccess(HttpResult<List<VipTaskModel>> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
        return subscribe;
    }
    /**
     * Fetches a status record decoded as FreeFrequencyBean; judgeStatus uses the same bean type
     * for a different endpoint.
     */
    public Disposable dishonestyStatus( HttpCallBack httpCallBack) {
        HashMap<String, Object> paramsArray = new HashMap<>();
        Disposable subscribe = HttpUtils
                .get()
                .toSubscribe("/api/dishonesty/status",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        new TypeToken<HttpResult<FreeFrequencyBean>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<FreeFrequencyBean>>() {
                            @Override
                            public void onSuccess(HttpResult<FreeFrequencyBean> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
        return subscribe;
    }

    /**
     * Same shape as dishonestyStatus but against /api/judge/status, also returning the Disposable
     * for cancellation.
     */
    public Disposable judgeStatus( HttpCallBack httpCallBack){
        HashMap<String, Object> paramsArray = new HashMap<>();
        Disposable subscribe = HttpUtils
                .get()
                .toSubscribe("/api/judge/status",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        new TypeToken<HttpResult<FreeFrequencyBean>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<FreeFrequencyBean>>() {
                            @Override
                            public void onSuccess(HttpResult<FreeFrequencyBean> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
        return subscribe;
    }


    /**
     * Fetches the membership rules as a single String. Unlike the other Disposable-returning calls
     * in this class, it also passes activity to HttpUtils.
     */
    public Disposable ruleMember( Activity activity,HttpCallBack httpCallBack) {
        HashMap<String, Object> paramsArray = new HashMap<>();
        Disposable subscribe = HttpUtils
                .get()
                .toSubscribe("/api/rule/member",
                        HttpUtils.HttpMethod.GET,
                        paramsArray,
                        activity,
                        new TypeToken<HttpResult<String>>() {
                        }.getType(),
                        new RetrofitListener<HttpResult<String>>() {
                            @Override
                            public void onSuccess(HttpResult<String> request) {
                                httpCallBack.onSuccess(request.getData());
                            }

                            @Override
                            public void onFailure(String message) {
                                httpCallBack.onFailure(message);
                            }
                        });
        return subscribe;
    }

}
