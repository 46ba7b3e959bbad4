/*
 * A panel of four step buttons that appears below a numeric EditText while that input has focus,
 * and nudges its value up or down. setupQuickVolumeDialog binds the input, activity and parent
 * tag, and installs focus, editor-action and formatting listeners. When the input gains focus, the
 * panel runs setPostion and setupSmartVol, then shows itself. Losing focus on either the input or
 * the panel calls hide. Every button click goes through adjustVolume, which rewrites the input
 * text.
 */
package com.brabetix.streaming.buysell.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabetix.binary.DataRecord;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.text.NumberFormatWatcher;

public class QuickVolumeDialog extends FrameLayout {
  Context context;
  Activity activity;
  /**
   * Step sizes the buttons apply; setupSmartVol sets them, and the negative pair is always the
   * negation of the positive pair.
   */
  long smallStep, largeStep, negSmallStep, negLargeStep;
  /**
   * Read when the input gains focus; a null value falls back to the mode field when choosing step
   * sizes.
   */
  public DataRecord smartVol;
  EditText volumeInput;
  Button plusButton, plusMoreButton, minusButton, minusMoreButton, closeButton;
  ImageView clearImage;
  /**
   * Consulted only when smartVol is null; 1 or 2 selects unit steps (1 and 10), and any other
   * value selects 100 and 1000.
   */
  int mode;
  /**
   * Tag of the ancestor view that setPostion measures against; it must be findable from the
   * input's root view.
   */
  String parentTag;



  /**
   * Each constructor inflates the same layout into this view and looks up the buttons; the input,
   * activity and clear image stay null until setupQuickVolumeDialog or setClearButton supplies
   * them.
   */
  public QuickVolumeDialog(Context context) {
    super(context);
    this.context = context;
    LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    inflater.inflate(R.layout.bs_quick_volume, this);
    closeButton = (Button) findViewById(R.id.vol_close_btn);


    minusButton = (Button) findViewById(R.id.vol_minus);
    plusButton = (Button) findViewById(R.id.vol_plus);
    minusMoreButton = (Button) findViewById(R.id.vol_minus_more);
    plusMoreButton = (Button) findViewById(R.id.vol_plus_more);

  }

  public QuickVolumeDialog(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.bs_quick_volume, this);
    closeButton = (Button) findViewById(R.id.vol_close_btn);
    minusButton = (Button) findViewById(R.id.vol_minus);
    plusButton = (Button) findViewById(R.id.vol_plus);
    minusMoreButton = (Button) findViewById(R.id.vol_minus_more);
    plusMoreButton = (Button) findViewById(R.id.vol_plus_more);

  }

  public QuickVolumeDialog(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.bs_quick_volume, this);
    closeButton = (Button) findViewById(R.id.vol_close_btn);
    minusButton = (Button) findViewById(R.id.vol_minus);
    plusButton = (Button) findViewById(R.id.vol_plus);
    minusMoreButton = (Button) findViewById(R.id.vol_minus_more);
    plusMoreButton = (Button) findViewById(R.id.vol_plus_more);

  }


  /**
   * Needs setupQuickVolumeDialog to have run first, because both activity and volumeInput are set
   * there.
   */
  public final void hide() {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(volumeInput.getWindowToken(), 0);
    this.setVisibility(View.GONE);
  }

  /**
   * Adds a signed step to the number shown in the input and clamps the result at zero.
   */
  public final void adjustVolume(long adjustment) {
    long currentValue = 0;
    try {
      // Commas are stripped so grouped text parses, and any text that fails to parse, including
      // empty text, counts as 0. For example, "1,200" with -1000 gives 200.
      String amount = volumeInput.getText().toString().replaceAll(",", "");
      currentValue = Long.parseLong(amount);
    } catch (Exception e) {
    }

    // A result below zero becomes "0"; for example, "1,200" with -10000 gives -8800, so the input
    // shows 0.
    if (currentValue + adjustment >= 0) {
      volumeInput.setText("" + (currentValue + adjustment));
    } else {
      volumeInput.setText("0");
    }
    // Moves the cursor to the end of the rewritten text so that further typing appends.
    volumeInput.setSelection(volumeInput.getText().length());
  }

  /**
   * Makes the given image clear the input on click; the input must already be bound by
   * setupQuickVolumeDialog.
   */
  public void setClearButton(ImageView clearButton) {
    clearImage = clearButton;
    clearImage.setOnClickListener(new View.OnClickListener() {
      // Clear the text filed
      public void onClick(View v) {
        volumeInput.setText("");
      }
    });
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  /**
   * Places this view's top just below the input, measured from the top of the view tagged
   * parentTag.
   */
  public void setPostion() {
    int[] pos = new int[2];
    volumeInput.getLocationOnScreen(pos);

    int[] pos3 = new int[2];
    View parent = volumeInput.getRootView().findViewWithTag(parentTag);
    parent.getLocationOnScreen(pos3);

    // Example: input top at screen y 300, tagged view top at 100, input height 48 gives Y = 248.
    int offSetYpos = pos[1] - pos3[1] + volumeInput.getHeight();
    this.setY(offSetYpos);

  }


  /**
   * Binds the panel to one input; this must be called before the input can gain focus, since the
   * focus listener and hide depend on the fields set here.
   */
  public void setupQuickVolumeDialog(EditText v, Activity a, String parent) {

    activity = a;
    this.volumeInput = v;

    parentTag = parent;

    // Clearing the input's focus triggers the input's focus listener, whose else branch hides the
    // panel.
    closeButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        volumeInput.clearFocus();
      }
    });

    // On focus, the panel is repositioned before steps are chosen and it is made visible;
    // setupSmartVol also calls setPostion.
    volumeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          setPostion();
          setupSmartVol(smartVol);
          setVisibility(View.VISIBLE);
          InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
          imm.showSoftInput(v, 0);
        } else {
          hide();
        }
      }
    });

    volumeInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
      public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean processed = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
          // Move focus to the next field, skipping it once if it is disabled
          View nextFocus = getRootView().findViewById(volumeInput.getNextFocusForwardId());
          if (nextFocus != null) {
            if (!nextFocus.isEnabled()) {
              nextFocus = getRootView().findViewById(nextFocus.getNextFocusForwardId());
            }
            if (nextFocus != null) {
              nextFocus.requestFocus();
            }
          }
          // The Next action is reported as handled even when no target view is found.
          processed = true;
        }
        return processed;
      }
    });

    // Hides the panel when the panel itself loses focus, in addition to hiding when the input
    // loses focus.
    this.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          hide();
        }
      }
    });

    // Each call of this method adds one more watcher to the same input.
    volumeInput.addTextChangedListener(new NumberFormatWatcher(volumeInput));

  }

  /**
   * The parameter, not the field, drives the choice; the focus listener passes the public smartVol
   * field.
   */
  public void setupSmartVol(DataRecord smartVol) {
    setPostion();

    if (smartVol == null) {
      if (mode == 1 || mode == 2) {
        smallStep = 1;
        largeStep = 10;
        negSmallStep = -1;
        negLargeStep = -10;
      } else {
        smallStep = 100;
        largeStep = 1000;
        negSmallStep = -100;
        negLargeStep = -1000;
      }
    } else {
      // With a record present, mode 0 selects 100 and 1000, and any other mode selects unit steps.
      if (smartVol.mode == 0) {
        smallStep = 100;
        largeStep = 1000;
        negSmallStep = -100;
        negLargeStep = -1000;
      } else {
        smallStep = 1;
        largeStep = 10;
        negSmallStep = -1;
        negLargeStep = -10;
      }
    }

    // Labels show magnitudes only, such as "100" on the minus button; the click handlers read the
    // step fields at click time, so later calls change what existing handlers apply.
    minusButton.setText(Math.abs(negSmallStep) + "");
    minusButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        adjustVolume(negSmallStep);
      }
    });

    plusButton.setText(Math.abs(smallStep) + "");
    plusButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        adjustVolume(smallStep);
      }
    });

    minusMoreButton.setText(Math.abs(negLargeStep) + "");
    minusMoreButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        adjustVolume(negLargeStep);
      }
    });

    plusMoreButton.setText(Math.abs(largeStep) + "");
    plusMoreButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        adjustVolume(largeStep);
      }
    });

  }

}
