/*
 * Draws a row of dot indicators, one per step, with the current step's dot larger and using the
 * selected drawable. The step count comes from the numberOfSteps XML attribute or from setSteps,
 * and each rebuilds the row with step 0 current; goToNextStep, goToPrevStep and setCurrentStep
 * then restyle the existing dots in place. Each constructor runs init, so indicators exists before
 * any of these public calls.
 */
package hu.drabezo.traffic.view.stepper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hu.drabezo.traffic.R;

public class Stepper extends LinearLayout {
    private Context context;

    // Layout items
    private View rootView;
    private LinearLayout indicators;

    /**
     * Stays 0 with the Context-only constructor, since only the AttributeSet constructors read the
     * attribute, so that row starts empty until setSteps is called.
     */
    private int numberOfSteps;
    private int currentStep;

    public Stepper(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public Stepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run before init, because addStepsToStepper reads numberOfSteps.
        initAttrs(attrs);
        init();
    }

    public Stepper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
        init();
    }

    public Stepper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initAttrs(attrs);
        init();
    }

    // Layout and data setup

    private void init() {
        rootView = inflate(context, R.layout.stepper, null);
        indicators = rootView.findViewById(R.id.indicators);

        // set steps
        addStepsToStepper();

        // add to view
        addView(rootView);
    }

    private void initAttrs(AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Stepper);

        // If numberOfSteps is not set, the stepper has 1 step.
        numberOfSteps = typedArray.getInt(R.styleable.Stepper_numberOfSteps, 1);

        typedArray.recycle();
    }

    private void addStepsToStepper() {
        // Clearing first lets setSteps rebuild the row without piling up old dots.
        indicators.removeAllViews();

        // Each rebuild starts again on the first step.
        currentStep = 0;

        for (int i = 0; i < numberOfSteps; i++) {
            View v = getStepView(i, i == currentStep);

            indicators.addView(v);
        }
    }

    private View getStepView(int id, boolean selected) {

        // The current dot is 10 dp square and the others 5 dp; at density 2.0 that is 20 px
        // against 10 px.
        LayoutParams marginParams = new LayoutParams(dpToPx(selected ? 10 : 5), dpToPx(selected ? 10 : 5));

        marginParams.setMargins(dpToPx(3), 0, dpToPx(3),0);

        ImageView indicator = new ImageView(context);

        indicator.setBackgroundDrawable(
                selected ? getResources().getDrawable(R.drawable.stepper_selected)
                        : getResources().getDrawable(R.drawable.stepper_non_selected));
        // The view id is the step index, 0 to numberOfSteps - 1.
        indicator.setId(id);
        indicator.setLayoutParams(marginParams);

        return indicator;
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // The cast truncates: 5 dp at density 1.5 gives 7.5, stored as 7 px.
        return (int) (dp * density);
    }

    public void stepChanged(int number) {
        // Moves at most one step toward number: from step 0, stepChanged(3) calls goToNextStep
        // once and leaves currentStep at 1.
        if (number == currentStep) {
            return;
        }

        if (number > currentStep) {
            goToNextStep();
        } else {
            goToPrevStep();
        }
    }

    // --------------------------- SETTERS ----------------------------------

    public void setCurrentStep(int currentStep) {
        // Uses the count of dots actually in the row, not numberOfSteps.
        int noOfSteps = indicators.getChildCount();

        if (currentStep >= noOfSteps) {
            currentStep = noOfSteps;
        }

        this.currentStep = currentStep;

        int width;
        int height;

        for (int i = 0; i < noOfSteps; i++) {
            View indicator = indicators.getChildAt(i);

            // Same sizes, margins and drawables as getStepView, applied to the existing dots
            // instead of new ones.
            width = i == currentStep ? 10 : 5;
            height = i == currentStep ? 10 : 5;
            LayoutParams marginParams = new LayoutParams(dpToPx(width), dpToPx(height));
            marginParams.setMargins(dpToPx(3), 0, dpToPx(3),0);

            if (i == currentStep)
                indicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.stepper_selected));
            else
                indicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.stepper_non_selected));

            indicator.setLayoutParams(marginParams);
        }
    }

    public void goToNextStep() {
        int noOfSteps = indicators.getChildCount();

        // With 4 dots and currentStep 3, 3 + 1 >= 4, so the last step stays current; an empty row
        // also returns here.
        if (currentStep + 1 >= noOfSteps) {
            return;
        }

        currentStep++;

        int width;
        int height;

        for (int i = 0; i < noOfSteps; i++) {
            View indicator = indicators.getChildAt(i);

            width = i == currentStep ? 10 : 5;
            height = i == currentStep ? 10 : 5;
            LayoutParams marginParams = new LayoutParams(dpToPx(width), dpToPx(height));
            marginParams.setMargins(dpToPx(3), 0, dpToPx(3),0);

            if (i == currentStep)
                indicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.stepper_selected));
            else
                indicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.stepper_non_selected));

            indicator.setLayoutParams(marginParams);
        }
    }

    public void goToPrevStep() {
        int noOfSteps = indicators.getChildCount();

        // On the first step, or with an empty row, this returns without changing anything.
        if (currentStep <= 0) {
            return;
        }

        currentStep--;

        int width;
        int height;

        for (int i = 0; i < noOfSteps; i++) {
            View indicator = indicators.getChildAt(i);

            width = i == currentStep ? 10 : 5;
            height = i == currentStep ? 10 : 5;
            LayoutParams marginParams = new LayoutParams(dpToPx(width), dpToPx(height));
            marginParams.setMargins(dpToPx(3), 0, dpToPx(3),0);

            if (i == currentStep)
                indicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.stepper_selected));
            else
                indicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.stepper_non_selected));

            indicator.setLayoutParams(marginParams);
        }
    }

    public void setSteps(int steps) {
        // A count of zero or less leaves the row empty, since the build loop does not run.
        numberOfSteps = steps;

        addStepsToStepper();
    }

    // --------------------------- GETTERS ----------------------------------

    public int getCurrentStep() {
        // Counted from 0, matching the dot ids.
        return currentStep;
    }
}
