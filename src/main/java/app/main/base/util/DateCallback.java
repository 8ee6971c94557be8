package app.main.base.util;

import java.util.Calendar;

/**
 * Description : 日期选择回调，date 为 yyyy/MM/dd 格式的日期文本.
 */
public interface DateCallback {

    void onDateSelected(String date, Calendar calendar);
}
