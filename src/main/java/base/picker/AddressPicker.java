/*
 * Reads the province/city/area JSON asset inside a Runnable handed to FileUtils.execute and shows
 * a bottom dialog for picking a province and a city. load reshapes the parsed provinces into
 * city-name lists and area lists whose indexes line up with the province list. It posts the
 * result, or the error message, to the main looper. show takes the provinces and the aligned city
 * lists and keeps the chosen pair of indexes in an array that the list click listeners update.
 * Areas are loaded but the dialog does not offer them.
 */
package base.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.selrilia.baselib.ui.view.picker.bean.JsonBean;
import com.selrilia.customer.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.main.common.util.Logger;
import app.main.customer.util.FileUtils;

/**
 * Description : 省市选择器：读取 assets 中的省市区数据（province.json），以省、市两列点选.
 */
public class AddressPicker {

    private static final String TAG = "AddressPicker";

    /**
     * 省市区数据文件（assets）.
     */
    public static final String DATA_FILE = "province.json";

    /**
     * 数据加载回调（主线程）.
     */
    public interface Callback {
        /**
         * Runs on the main looper; the message goes through String.valueOf, so an exception
         * without a message arrives as the text "null".
         */
        void onAddressLoadFailed(String message);

        /**
         * Runs on the main looper; cities.get(i) holds the city names of provinces.get(i), and
         * counties.get(i).get(j) holds the areas of that city, with an empty list wherever the
         * data had none.
         */
        void onAddressLoaded(List<JsonBean> provinces, List<List<String>> cities, List<List<List<String>>> counties);
    }

    /**
     * 选择结果回调：{省, 市}.
     */
    public interface SelectCallback {
        /**
         * address[0] is the province's picker text and address[1] the city name; it is not called
         * when the chosen province has no cities.
         */
        void onAddressSelected(String[] address);
    }

    /**
     * 后台解析省市区数据，结果回到主线程.
     */
    public static void load(Context context, final Callback callback) {
        // Only the application context goes into the task, so the reader does not hold the
        // caller's activity.
        final Context appContext = context.getApplicationContext();
        // Both callbacks are posted here, so they run on the main thread whatever thread
        // FileUtils.execute uses.
        final Handler handler = new Handler(Looper.getMainLooper());
        FileUtils.execute(new Runnable() {
            @Override
            public void run() {
                final List<JsonBean> provinces;
                try (InputStream in = appContext.getAssets().open(DATA_FILE)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    // Copies the whole stream in 4096-byte chunks, writing only the len bytes
                    // actually read; read returns -1 at the end.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    provinces = JSON.parseArray(out.toString("UTF-8"), JsonBean.class);
                } catch (Exception e) {
                    Logger.error(TAG, "load address data failed", e);
                    final String message = String.valueOf(e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAddressLoadFailed(message);
                        }
                    });
                    // Returns so that no success callback follows the failure callback.
                    return;
                }
                final List<List<String>> cities = new ArrayList<>();
                final List<List<List<String>>> counties = new ArrayList<>();
                for (JsonBean province : provinces) {
                    List<String> cityNames = new ArrayList<>();
                    List<List<String>> areas = new ArrayList<>();
                    // A province without a city list still gets an empty entry in cities and
                    // counties, keeping their indexes aligned with provinces.
                    if (province.getCity() != null) {
                        for (JsonBean.CityBean city : province.getCity()) {
                            cityNames.add(city.getName());
                            areas.add(city.getArea() != null ? city.getArea() : new ArrayList<String>());
                        }
                    }
                    cities.add(cityNames);
                    counties.add(areas);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAddressLoaded(provinces, cities, counties);
                    }
                });
            }
        });
    }

    /**
     * 显示省、市两级选择框（左列省、右列市，点选后确定），current 为当前选中的 {省, 市}（可为空）.
     */
    public static void show(final Activity activity, final List<JsonBean> provinces, final List<List<String>> cities,
                            String[] current, final SelectCallback callback) {
        // An empty list or a finishing activity shows nothing and never calls the callback.
        if (provinces == null || provinces.isEmpty() || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_address_picker);
        final ListView provinceList = dialog.findViewById(R.id.address_picker_province);
        final ListView cityList = dialog.findViewById(R.id.address_picker_city);
        // 选中的 {省, 市} 下标
        final int[] selected = new int[2];

        List<String> provinceNames = new ArrayList<>();
        for (JsonBean province : provinces) {
            // These names are used both to match current[0] and to build the result, so a previous
            // result can be passed back in as current.
            provinceNames.add(province.getPickerViewText());
        }
        // Preselection needs exactly two entries and a province found in the list; otherwise both
        // indexes stay 0, meaning the first province and its first city.
        if (current != null && current.length == 2 && provinceNames.indexOf(current[0]) >= 0) {
            selected[0] = provinceNames.indexOf(current[0]);
            // An unknown city falls back to the first row: with current {P, X} and X not among P's
            // cities, indexOf gives -1 and max(-1, 0) gives 0.
            selected[1] = Math.max(cities.get(selected[0]).indexOf(current[1]), 0);
        }
        provinceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        provinceList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, provinceNames));
        provinceList.setItemChecked(selected[0], true);
        provinceList.setSelection(selected[0]);
        cityList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The province index picks the city list directly, so cities must be aligned with
        // provinces.
        showCities(activity, cityList, cities.get(selected[0]), selected[1]);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected[0] = position;
                // The city index goes back to 0 because the old index may not exist in the new
                // province's list.
                selected[1] = 0;
                showCities(activity, cityList, cities.get(position), 0);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected[1] = position;
            }
        });
        dialog.findViewById(R.id.address_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.address_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the check, so confirming a province without cities only
                // closes it.
                dialog.dismiss();
                List<String> cityNames = cities.get(selected[0]);
                if (cityNames.isEmpty()) {
                    return;
                }
                callback.onAddressSelected(new String[]{provinces.get(selected[0]).getPickerViewText(),
                        cityNames.get(selected[1])});
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * Builds a new adapter on each province change; a row is checked only when rows exist.
     */
    private static void showCities(Context context, ListView cityList, List<String> cityNames, int index) {
        cityList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, cityNames));
        if (!cityNames.isEmpty()) {
            cityList.setItemChecked(index, true);
            cityList.setSelection(index);
        }
    }
}
