/*
 * A search variant of the title bar: the same status bar spacer and left and right slots, with an
 * editable search field and a clear icon in place of a title. Callers register listeners for the
 * IME search action, for text changes and for touches on the field. The text listener also drives
 * the clear icon, hiding it while the field is empty and emptying the field when the icon is
 * tapped. Views are bound once during construction into public fields that the setters use.
 */
package com.selrilia.baselib.ui.view.actionbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.baselib.R;

import app.core.base.ui.actionbar.listener.ActionBarClickListener;
import app.core.base.ui.actionbar.listener.SearchConfirmListener;
import app.core.base.ui.actionbar.listener.SearchTextListener;
import app.core.base.ui.actionbar.listener.SearchTouchListener;

public class ActionBarSearch extends LinearLayout {
    
    public FrameLayout leftLayout;
    public ImageView leftIcon;
    public TextView leftText;
    
    public FrameLayout rightLayout;
    public ImageView rightIcon;
    public TextView rightText;
    
    public EditText searchEditText;
    public ImageView clearIcon;

    public ActionBarSearch(Context context) {
        this(context, null);
    }

    public ActionBarSearch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, so the layout is inflated and the fields are bound before any
     * setter can run.
     */
    public ActionBarSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    private void initView(Context context) {
        View.inflate(context, R.layout.action_bar_search, this);
        setStatusBarHeight(context);
        leftLayout = findViewById(R.id.actionbarex_common_ll_left);
        leftIcon = findViewById(R.id.actionbarex_common_ll_left_icon);
        leftText = findViewById(R.id.actionbarex_common_ll_left_text);
        searchEditText = findViewById(R.id.actionbarex_common_et_title);
        rightLayout = findViewById(R.id.actionbarex_common_ll_right);
        rightIcon = findViewById(R.id.actionbarex_common_ll_right_icon);
        rightText = findViewById(R.id.actionbarex_common_ll_right_text);
        clearIcon = findViewById(R.id.actionbarex_common_icon_clear);
    }

    // Sizes the placeholder view to the system status bar height.
    private void setStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Resolves the platform's status_bar_height dimension by name and converts it to pixels
        // for the current density.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resId);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        findViewById(R.id.status_height).setLayoutParams(params);
    }
    
    public void setOnLeftClickListener(final ActionBarClickListener listener) {
        leftLayout.setVisibility(VISIBLE);
        leftLayout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Shows the right slot but attaches the listener to the right text view alone, so only taps
     * that land on that text reach it.
     */
    public void setOnRightClickListener(final ActionBarClickListener listener) {
        rightLayout.setVisibility(VISIBLE);
        rightText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
    
    public void setOnSearchConfirmListener(final SearchConfirmListener listener) {
        // Fires only for the IME search action and passes the field's current text; other editor
        // actions, such as done or next, are ignored here.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    listener.onConfirm(searchEditText.getText().toString());
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the callback.
                return false;
            }
        });
    }
    
    /**
     * Each call adds another watcher rather than replacing one, so two calls notify both
     * listeners. The clear icon's show and hide logic and its click handler are installed only
     * here, so without this call the icon is never toggled or wired.
     */
    public void setOnSearchTextChangedListener(final SearchTextListener listener) {
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "a" makes the text non-empty, which shows the clear icon and
                // passes "a" on; deleting back to "" hides the icon and passes "".
                if(TextUtils.isEmpty(s.toString())) {
                    clearIcon.setVisibility(GONE);
                }else {
                    clearIcon.setVisibility(VISIBLE);
                }
                // The icon is updated before this check, so a null listener still gets the clear
                // icon behaviour.
                if(listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        
        clearIcon.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Setting empty text runs onTextChanged above, which hides the icon and reports ""
                // to the listener, so no separate hide step is needed here.
                searchEditText.setText("");
            }
        });
    }
    
    public void setOnSearchTouchListener(final SearchTouchListener listener) {
        searchEditText.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(listener != null) {
                    // The listener's result is returned unchanged: true consumes the touch so the
                    // field's own handling does not see it, and false lets normal editing go on. A
                    // later call replaces this touch listener.
                    return listener.onTouch(v, event);
                }
                return false;
            }
        });
    }
    
    public void setRightWithText(int resId) {
        rightLayout.setVisibility(VISIBLE);
        rightText.setText(resId);
        
        rightText.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
    }

    public void setRightWithText(String text) {
        rightLayout.setVisibility(VISIBLE);
        rightText.setText(text);
        
        rightText.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
    }
    
    private void setRightWithIcon(int resId) {
        rightLayout.setVisibility(VISIBLE);
        rightIcon.setImageResource(resId);
        
        rightIcon.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }
    
    private void setRightWithIcon(Drawable drawable) {
        rightLayout.setVisibility(VISIBLE);
        rightIcon.setImageDrawable(drawable);
        
        rightIcon.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }
    
    /**
     * Left slot text mode, mirroring the right: the text is shown and the icon is set to GONE.
     */
    public void setLeftWithText(int resId) {
        leftLayout.setVisibility(VISIBLE);
        leftText.setText(resId);
   
        leftText.setVisibility(VISIBLE);
        leftIcon.setVisibility(GONE);
    }
    
    public void setLeftWithText(String text) {
        leftLayout.setVisibility(VISIBLE);
        leftText.setText(text);
   
        leftText.setVisibility(VISIBLE);
        leftIcon.setVisibility(GONE);
    }
    
    public void setLeftWithIcon(int resId) {
        leftLayout.setVisibility(VISIBLE);
        leftIcon.setImageResource(resId);
        
        leftIcon.setVisibility(VISIBLE);
        leftText.setVisibility(GONE);
    }
    
    private void setLeftWithIcon(Drawable drawable) {
        leftLayout.setVisibility(VISIBLE);
        leftIcon.setImageDrawable(drawable);
        
        leftIcon.setVisibility(VISIBLE);
        leftText.setVisibility(GONE);
    }
    
    /**
     * Sets the field's hint, shown only while the field is empty, and not its content; the int
     * overload does the same from a string resource.
     */
    public void setTitleEditText(String text) {
        searchEditText.setHint(text);
    }
    
    public void setTitleEditText(int resId) {
        searchEditText.setHint(resId);
    }
    
    /**
     * Sets the actual field content. If setOnSearchTextChangedListener has been called, this also
     * triggers its watcher, which updates the clear icon and notifies the listener.
     */
    public void setSearchEditText(String text) {
        searchEditText.setText(text);
    }
    
}
