/*
 * Renders one realtime tick into a row of text views and leaves the actual views to subclasses. A
 * subclass supplies the root view and overrides only the getters for the columns its layout has;
 * any getter it leaves alone returns null, and bind skips that view. bind either blanks the row
 * for a null tick or makes each present view visible, fills its text from the tick and colors it
 * through ThemeManager. blink tints the root with the theme's blink color until the next bind
 * resets it to transparent.
 */
package com.brabetix.streaming.realtime;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.IconType;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.view.StreamingTextView;

import java.text.DecimalFormat;

public abstract class RealtimeRowView {
	
	/**
	 * Must not return null, because blink and both branches of bind call methods on it without a
	 * check.
	 */
	protected abstract View getRootView();
	
	/**
	 * Returning null means the layout lacks that column, and every use of these getters in bind is
	 * guarded by a null check.
	 */
	protected TextView getSymbolView() { return null; }
	
	protected TextView getTimeView() { return null; }
	
	protected TextView getSideView() { return null; }
	
	protected TextView getPriceView() { return null; }
	
	protected TextView getVolumeView() { return null; }
	
	protected TextView getChangeView() { return null; }
	
	protected TextView getChangeRateView() { return null; }
	
	protected TextView getVolumeIconView() { return null; }
	
	/**
	 * Highlights the whole row with the theme's tickerBlink color. The highlight stays until bind
	 * runs again, since both bind branches reset the background to transparent.
	 */
	public final void blink() {
		View rootView = getRootView();
		ThemeManager.getInstance();
		rootView.setBackgroundColor(ThemeManager.getPriceColor(PriceColor.tickerBlink));
	}
	
	/**
	 * Called with null to clear a row slot, or with a tick to show it. Visibility and background
	 * are reset on every call, so a reused row never keeps an earlier blink or hidden state.
	 */
	public final void bind(RealtimeTick tick) {
		ThemeManager.getInstance();
		// A null tick hides each present view with INVISIBLE rather than GONE, so the row keeps
		// its height and column layout while showing nothing.
		if (tick == null) {
			getRootView().setBackgroundResource(android.R.color.transparent);
			if (getTimeView() != null) {
				getTimeView().setVisibility(View.INVISIBLE);
			}
			if (getSymbolView() != null) {
				getSymbolView().setVisibility(View.INVISIBLE);
			}
			if (getSideView() != null) {
				getSideView().setVisibility(View.INVISIBLE);
			}
			if (getPriceView() != null) {
				getPriceView().setVisibility(View.INVISIBLE);
			}
			if (getVolumeView() != null) {
				getVolumeView().setVisibility(View.INVISIBLE);
			}
			if (getVolumeIconView() != null) {
				getVolumeIconView().setVisibility(View.INVISIBLE);
			}
			if (getChangeView() != null) {
				getChangeView().setVisibility(View.INVISIBLE);
			}
			if (getChangeRateView() != null) {
				getChangeRateView().setVisibility(View.INVISIBLE);
			}
		} else {
			// Whole-number formatter for volumes, grouped by thousands with no fraction digits. In
			// a locale that groups with commas, 1500000 becomes 1,500,000.
			DecimalFormat fnum = new DecimalFormat();
			fnum.setGroupingSize(3);
			fnum.setMinimumFractionDigits(0);
			fnum.setMaximumFractionDigits(0);
			
			// Prices and changes show exactly tick.decimals fraction digits. With decimals 2, a
			// price of 1234.5 prints as 1,234.50 and a change of -0.3 as -0.30.
			DecimalFormat priceFormat = new DecimalFormat();
			priceFormat.setGroupingSize(3);
			priceFormat.setMinimumFractionDigits(tick.decimals);
			priceFormat.setMaximumFractionDigits(tick.decimals);
			
			// Clears any blink tint left from an earlier blink call before the new values are
			// shown.
			getRootView().setBackgroundColor(getRootView().getResources().getColor(android.R.color.transparent));
			
			if (getTimeView() != null) {
				getTimeView().setVisibility(View.VISIBLE);
			}
			if (getSymbolView() != null) {
				getSymbolView().setVisibility(View.VISIBLE);
			}
			if (getSideView() != null) {
				getSideView().setVisibility(View.VISIBLE);
			}
			if (getPriceView() != null) {
				getPriceView().setVisibility(View.VISIBLE);
			}
			if (getVolumeView() != null) {
				getVolumeView().setVisibility(View.VISIBLE);
			}
			if (getVolumeIconView() != null) {
				getVolumeIconView().setVisibility(View.VISIBLE);
			}
			if (getChangeView() != null) {
				getChangeView().setVisibility(View.VISIBLE);
			}
			if (getChangeRateView() != null) {
				getChangeRateView().setVisibility(View.VISIBLE);
			}
			getRootView().setBackgroundColor(getRootView().getResources().getColor(android.R.color.transparent));

			if (getTimeView() != null) {
				// Time is shown as 24-hour hours:minutes:seconds, for example 09:05:30, always in
				// the theme's defaultText color.
				getTimeView().setText(tick.time.format("%H:%M:%S"));
				String colorExpression = PriceColor.defaultText.toString();
				// The theme maps a color name to a string that Color.parseColor must accept. An
				// unparsable value throws IllegalArgumentException and stops the bind partway
				// through.
				int priceColor = Color.parseColor(ThemeManager.getColorValue(colorExpression));
				getTimeView().setTextColor(priceColor);
				StreamingTextView.setTextViewCurrentColor(getTimeView(), colorExpression);
			}
			if (getSymbolView() != null) {
				getSymbolView().setText(tick.symbol);
			}
			if (getVolumeView() != null) {
				getVolumeView().setText(fnum.format(tick.volume));
			}
			if (getVolumeIconView() != null) {
				getVolumeIconView().setText(fnum.format(tick.volume));
			}

			// The side of the tick sets the side letter and colors it and both volume views: B in
			// volumeBuy for buys, S in volumeSell otherwise. The time view is not affected.
			if (tick.isBuy) {
				String colorExpression = PriceColor.volumeBuy.toString();
				int priceColor = Color.parseColor(ThemeManager.getColorValue(colorExpression));
				if (getSideView() != null) {
					getSideView().setText("B");
					getSideView().setTextColor(priceColor);
					StreamingTextView.setTextViewCurrentColor(getSideView(), colorExpression);
				}
				if (getVolumeView() != null) {
					getVolumeView().setTextColor(priceColor);
					StreamingTextView.setTextViewCurrentColor(getVolumeView(), colorExpression);
				}
				if (getVolumeIconView() != null) {
					getVolumeIconView().setTextColor(priceColor);
					StreamingTextView.setTextViewCurrentColor(getVolumeIconView(), colorExpression);
				}
			} else {
				String colorExpression = PriceColor.volumeSell.toString();
				int priceColor = Color.parseColor(ThemeManager.getColorValue(colorExpression));
				if (getSideView() != null) {
					getSideView().setText("S");
					getSideView().setTextColor(priceColor);
					StreamingTextView.setTextViewCurrentColor(getSideView(), colorExpression);
				}
				if (getVolumeView() != null) {
					getVolumeView().setTextColor(priceColor);
					StreamingTextView.setTextViewCurrentColor(getVolumeView(), colorExpression);
				}
				if (getVolumeIconView() != null) {
					getVolumeIconView().setTextColor(priceColor);
					StreamingTextView.setTextViewCurrentColor(getVolumeIconView(), colorExpression);
				}
			}

			// The direction of change picks one theme color for the symbol, price, change and
			// change-rate views, plus the arrow icon. Exactly 0 gives unchange, above 0 gives
			// gainer, and anything else, including negatives and NaN, gives loser.
			if (tick.change == 0) {
				String colorExpression = PriceColor.unchange.toString();
				int priceUnchangeColor = Color.parseColor(ThemeManager.getColorValue(colorExpression));
				if (getSymbolView() != null) {
					getSymbolView().setTextColor(priceUnchangeColor);
					StreamingTextView.setTextViewCurrentColor(getSymbolView(), colorExpression);
				}
				if (getPriceView() != null) {
					// The price view's text is written only inside these three change branches, so
					// each branch has to set it.
					getPriceView().setText(priceFormat.format(tick.price));
					getPriceView().setTextColor(priceUnchangeColor);
					StreamingTextView.setTextViewCurrentColor(getPriceView(), colorExpression);
				}
				if (getVolumeIconView() != null) {
					// The icon goes into the right-hand compound drawable slot. The IconType
					// passed with it matches the drawable in every branch, UNCHANGE here.
					getVolumeIconView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_set_unchange_2x, 0);
					StreamingTextView.setTextViewIconType(getVolumeIconView(), IconType.UNCHANGE);
				}
				if (getChangeView() != null) {
					// When change is exactly 0 this prints zero padded to tick.decimals digits,
					// for example 0.00, with no sign.
					getChangeView().setText(priceFormat.format(tick.change));
					getChangeView().setTextColor(priceUnchangeColor);
					StreamingTextView.setTextViewCurrentColor(getChangeView(), colorExpression);
				}
				if (getChangeRateView() != null) {
					getChangeRateView().setText(priceFormat.format(tick.price));
					getChangeRateView().setTextColor(priceUnchangeColor);
					StreamingTextView.setTextViewCurrentColor(getChangeRateView(), colorExpression);
					getChangeRateView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_set_unchange_2x, 0);
					StreamingTextView.setTextViewIconType(getChangeRateView(), IconType.UNCHANGE);
				}
			} else if (tick.change > 0) {
				String colorExpression = PriceColor.gainer.toString();
				int priceGainColor = Color.parseColor(ThemeManager.getColorValue(colorExpression));
				if (getSymbolView() != null) {
					getSymbolView().setTextColor(priceGainColor);
					StreamingTextView.setTextViewCurrentColor(getSymbolView(), colorExpression);
				}
				if (getPriceView() != null) {
					getPriceView().setText(priceFormat.format(tick.price));
					getPriceView().setTextColor(priceGainColor);
					StreamingTextView.setTextViewCurrentColor(getPriceView(), colorExpression);
				}
				if (getVolumeIconView() != null) {
					getVolumeIconView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_set_gain_2x, 0);
					StreamingTextView.setTextViewIconType(getVolumeIconView(), IconType.GAINER);
				}
				if (getChangeView() != null) {
					// Only gains get an explicit plus sign. With decimals 2, a change of 1.5 reads
					// +1.50, while losses already carry the formatter's minus sign.
					getChangeView().setText("+" + priceFormat.format(tick.change));
					getChangeView().setTextColor(priceGainColor);
					StreamingTextView.setTextViewCurrentColor(getChangeView(), colorExpression);
				}
				if (getChangeRateView() != null) {
					getChangeRateView().setText(priceFormat.format(tick.price));
					getChangeRateView().setTextColor(priceGainColor);
					StreamingTextView.setTextViewCurrentColor(getChangeRateView(), colorExpression);
					getChangeRateView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_set_gain_2x, 0);
					StreamingTextView.setTextViewIconType(getChangeRateView(), IconType.GAINER);
				}
			} else {
				String colorExpression = PriceColor.loser.toString();
				int priceLoseColor = Color.parseColor(ThemeManager.getColorValue(colorExpression));
				if (getSymbolView() != null) {
					getSymbolView().setTextColor(priceLoseColor);
					StreamingTextView.setTextViewCurrentColor(getSymbolView(), colorExpression);
				}
				if (getPriceView() != null) {
					getPriceView().setText(priceFormat.format(tick.price));
					getPriceView().setTextColor(priceLoseColor);
					StreamingTextView.setTextViewCurrentColor(getPriceView(), colorExpression);
				}
				if (getVolumeIconView() != null) {
					getVolumeIconView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_set_lose_2x, 0);
					StreamingTextView.setTextViewIconType(getVolumeIconView(), IconType.LOSER);
				}
				if (getChangeView() != null) {
					// No prefix is added here, because a change of -1.5 with decimals 2 already
					// formats as -1.50.
					getChangeView().setText(priceFormat.format(tick.change));
					getChangeView().setTextColor(priceLoseColor);
					StreamingTextView.setTextViewCurrentColor(getChangeView(), colorExpression);
				}
				if (getChangeRateView() != null) {
					getChangeRateView().setText(priceFormat.format(tick.price));
					getChangeRateView().setTextColor(priceLoseColor);
					StreamingTextView.setTextViewCurrentColor(getChangeRateView(), colorExpression);
					getChangeRateView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_set_lose_2x, 0);
					StreamingTextView.setTextViewIconType(getChangeRateView(), IconType.LOSER);
				}
			}
		}
	}

}
