/*
 * Handles a version check started by UpdateLogic.checkVersion and decides whether to send 101004
 * with a Bundle. The Bundle holds the autoCheck flag and, on code "0", the version data. Forced
 * updates and manual checks always get the message, while automatic checks need the stored
 * check_date to fall on an earlier day. Every path clears logic.checking so another check can
 * start.
 */
package app.update;

import android.content.Context;
import android.os.Bundle;

import lib.common.util.AppUtil;

import com.selrilia.baselib.bean.VersionCheckResponse;

import app.customer.common.async.net.callback.ResultCallback;
import app.core.common.data.prefs.factory.AppComponents;
import app.core.common.data.prefs.store.SharedPrefsStore;
import support.text.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Description : 版本检查结果回调
 */

public class CheckVersionCallback extends ResultCallback
{

    public final UpdateLogic logic;

    public final boolean autoCheck;

    public CheckVersionCallback(UpdateLogic logic, boolean autoCheck)
    {
        this.logic = logic;
        this.autoCheck = autoCheck;
    }

    @Override
    public void onSuccess(String result)
    {
        VersionCheckResponse rsp = StringUtils.logAndParse("doCheck onSuccess : ", result, "CheckVersionLogic", result, VersionCheckResponse.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("autoCheck", autoCheck);

        // Data is attached only for code "0", compared ignoring case, yet the force test below
        // reads getData whatever the code, so a forced update can arrive without data in the
        // bundle.
        if ("0".equalsIgnoreCase(rsp.getCode()))
        {
            bundle.putSerializable("data", rsp.getData());
        }
        if (rsp.getData() != null && rsp.getData().getForceUpdate() == 1)
        {
            logic.sendMessage(101004, bundle);
        }
        else if (autoCheck)
        {
            Calendar cal = Calendar.getInstance();
            int dateOfYear = cal.get(Calendar.DAY_OF_YEAR);
            int yearNow = cal.get(Calendar.YEAR);

            //读取上次检查时间，未记录时为0
            Context context = logic.context;
            SharedPrefsStore store = AppComponents.getStore(context);
            long checkDate;
            // A missing check_date counts as 0, the epoch, so an automatic check with no stored
            // date always passes.
            if (store.preferences.contains("check_date"))
            {
                checkDate = AppComponents.getStore(context).preferences.getLong("check_date", Long.MIN_VALUE);
            }
            else
            {
                checkDate = 0L;
            }
            cal.setTime(new Date(checkDate));
            int checkYear = cal.get(Calendar.YEAR);
            int checkDateOfYear = cal.get(Calendar.DAY_OF_YEAR);

            // Passes when the stored date lies in an earlier year, or earlier in the same year. A
            // check stored on day 365 last year passes today on day 1 through the year test, while
            // one stored earlier today fails.
            if (yearNow > checkYear || (yearNow == checkYear && dateOfYear > checkDateOfYear))
            {
                logic.sendMessage(101004, bundle);
            }
        }
        else
        {
            logic.sendMessage(101004, bundle);
        }

        //记录更新检查时间
        long currentTime = System.currentTimeMillis();
        AppUtil.setLastCheckTime(logic.context, currentTime);
        logic.checking = false;
    }

    @Override
    public void onError(String error)
    {
        StringUtils.logError("doCheck onError : ", error, "CheckVersionLogic");

        // An error taken by handleUnauthorized leaves the last check time unchanged.
        if (!logic.handleUnauthorized(error))
        {
            //记录更新检查时间
            long currentTime = System.currentTimeMillis();
            AppUtil.setLastCheckTime(logic.context, currentTime);
        }

        logic.checking = false;
    }
}
