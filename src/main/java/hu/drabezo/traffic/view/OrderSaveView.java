/*
 * Collapsible panel holding a name field and save, watch and cancel buttons, with each click
 * handed to an OrderSaveController. The controller must be set through setOrderSaveController
 * before any button is clicked. Save first checks that the name is non-empty, then that no stored
 * saved lamp order already uses it; each failure shows an error dialog instead of saving. Opening
 * and closing come from CustomViewWithAnimation, using a height taken from a dimension resource.
 */
package hu.drabezo.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.LinearLayoutCompat;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.controller.OrderSaveController;
import hu.drabezo.traffic.model.SavedLamp;
import hu.drabezo.traffic.util.TrafficHelper;
import hu.drabezo.traffic.util.sharedpreferences.SavedLampsSharedPreferences;

public class OrderSaveView extends CustomViewWithAnimation implements View.OnClickListener {

    private View rootView;
    private Context context;
    private EditText etName;

    private OrderSaveController orderSaveController;

    public OrderSaveView(Context context) {
        super(context);
        init(context);
    }

    public OrderSaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderSaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OrderSaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without a parent and then added below with match-parent params, so the panel's
        // own animated height clips the content.
        rootView = inflate(context, R.layout.view_order_save, null);
        etName = rootView.findViewById(R.id.editName);
        rootView.findViewById(R.id.btnSave).setOnClickListener(this);
        rootView.findViewById(R.id.btnWatch).setOnClickListener(this);
        rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
        addView(rootView, new LinearLayoutCompat.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected int getLayoutHeight() {
        // getDimension returns pixels as a float, and the cast truncates any fraction.
        return (int) getResources().getDimension(R.dimen.order_save_view_height);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                orderSaveController.cancel();
                break;
            case R.id.btnSave:
                // The text is not trimmed, so a name made only of spaces passes the empty check.
                String savedName = etName.getText().toString();
                if (savedName.isEmpty()) {
                    TrafficHelper.showAlertDialog(context, R.string.error,
                            R.string.required_name_field, android.R.string.yes, null, true);
                } else {
                    if (isNameValid(savedName)) {
                        orderSaveController.save(savedName);
                        // The field is cleared only after a successful save; after either error
                        // dialog the typed text stays so it can be corrected.
                        etName.getText().clear();
                    } else {
                        TrafficHelper.showAlertDialog(context, R.string.error,
                                R.string.invalid_name, android.R.string.yes, null, true);
                    }
                }
                break;
            case R.id.btnWatch:
                orderSaveController.watch();
                break;
        }
    }

    public void setOrderSaveController(OrderSaveController orderSaveController) {
        this.orderSaveController = orderSaveController;
    }

    // A name is valid only if no saved lamp order uses it yet.
    private boolean isNameValid(String savedName) {
        for (SavedLamp lamp : SavedLampsSharedPreferences.getSavedLamps(context)) {
            // The comparison is exact and case-sensitive, against the list freshly read from
            // preferences on every save.
            if (lamp.getName().equals(savedName)) {
                return false;
            }
        }
        return true;
    }

}
