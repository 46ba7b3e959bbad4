/*
 * Turns a stream of partial quote records for one symbol into formatted, colored text on Android
 * TextViews, and flags views whose value changed since the prior record. update merges an incoming
 * record into the current snapshot, reusing blocks from previous where the record carries none,
 * and widens the price and order bands so they contain statusBlock.intA when statusBlock.longA is
 * non-zero. applyPending promotes current into previous and recomputes the decimal digits and the
 * scale that the price setters divide by. The set* methods read current, compare it with previous
 * to decide which views go to highlighter, and pick colors through applyChangeColor,
 * applyPriceColor or applyDiffColor.
 */
package com.brabetix.streaming.util;

import android.widget.TextView;

import com.brabetix.binary.Counters;
import com.brabetix.binary.DataRecord;
import com.brabetix.binary.OrderBlock;
import com.brabetix.binary.PriceBand;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.PriceColor;

import java.text.DecimalFormat;

public final class QuoteRenderer {

	/**
	 * Snapshot promoted by applyPending; setters compare it with current to decide highlighting.
	 * After promotion its blocks are the same objects as current's, so this class replaces blocks
	 * rather than editing their fields.
	 */
	public final DataRecord previous = new DataRecord();
	/**
	 * Snapshot being assembled from incoming records; each block a record lacks is taken from
	 * previous, so a record carrying only statusBlock keeps the last priceBlock, orderBlock and
	 * the rest.
	 */
	public final DataRecord current = new DataRecord();
	/**
	 * Collects the views whose value changed; setters add them as background, gainer, loser or
	 * match views.
	 */
	public final TextHighlightAnimator highlighter = new TextHighlightAnimator();

	/**
	 * Fraction digits are not fixed here; applyPending sets both bounds to fractionDigits on every
	 * promotion.
	 */
	public final DecimalFormat priceFormat = new DecimalFormat();
	{
		priceFormat.setGroupingSize(3);
	}
	/**
	 * Two fixed decimals, used for values stored in hundredths such as statusBlock.intI and intC:
	 * 1550 / 100 formats as 15.50.
	 */
	public final DecimalFormat percentFormat = new DecimalFormat();
	{
		percentFormat.setGroupingSize(3);
		percentFormat.setMinimumFractionDigits(2);
		percentFormat.setMaximumFractionDigits(2);
	}
	/**
	 * Four fixed decimals for setRatioR, where 12345 / 10000.0 formats as 1.2345.
	 */
	private final DecimalFormat ratioFormat = new DecimalFormat();
	{
		ratioFormat.setGroupingSize(3);
		ratioFormat.setMinimumFractionDigits(4);
		ratioFormat.setMaximumFractionDigits(4);
	}

	/**
	 * Five fixed decimals, used only for orderBlock.doubleA in setCloseValue.
	 */
	private final DecimalFormat fiveDigitFormat = new DecimalFormat();
	{
		fiveDigitFormat.setGroupingSize(3);
		fiveDigitFormat.setMinimumFractionDigits(5);
		fiveDigitFormat.setMaximumFractionDigits(5);
	}

	/**
	 * No decimals; used for counts, volumes, turnover and day counts.
	 */
	private final DecimalFormat wholeFormat = new DecimalFormat();
	{
		wholeFormat.setGroupingSize(3);
		wholeFormat.setMinimumFractionDigits(0);
		wholeFormat.setMaximumFractionDigits(0);
	}

	/**
	 * Divisor that turns raw integer prices into display values: 10 to the power fractionDigits,
	 * set by applyPending.
	 */
	public double scale;
	/**
	 * Fixed at 10^6; no method here changes it.
	 */
	public double millionScale = Math.pow(10, 6);
	public int fractionDigits;
	/**
	 * Set by update once current holds a record not yet promoted; applyPending clears it.
	 */
	public boolean dirty;
	/**
	 * False until the first update, which promotes at once so previous is filled; hasTraded
	 * returns false until then.
	 */
	public boolean initialized;
	public String symbol;

	/**
	 * The symbol must be non-null, since update calls equals on it for every record.
	 */
	public QuoteRenderer(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * Precondition: record.text equals symbol. A pending record is promoted first, so when setters
	 * run right after update, previous holds the record before this one.
	 */
	public final void update(DataRecord record) {
		// Checked before anything is copied, so a foreign record leaves both snapshots and dirty
		// as they were.
		if (!symbol.equals(record.text))
			throw new IllegalArgumentException("Expected " + symbol + " but received " + record.text);
		// Promoting the pending record here keeps it from being overwritten and lost when records
		// arrive faster than the caller calls applyPending.
		if (dirty)
			applyPending();
		current.text = record.text;
		current.mode = record.mode;
		current.subMode = record.subMode;
		current.paramA = record.paramA;
		current.paramB = record.paramB;
		// A null block in the record is treated as unchanged and the block from previous is reused
		// by reference.
		current.priceBlock = record.priceBlock != null ? record.priceBlock : previous.priceBlock;
		current.orderBlock = record.orderBlock != null ? record.orderBlock : previous.orderBlock;
		current.tradeBlock = record.tradeBlock != null ? record.tradeBlock : previous.tradeBlock;
		current.statusBlock = record.statusBlock != null ? record.statusBlock : previous.statusBlock;
		current.counters = record.counters != null ? record.counters : previous.counters;
		current.auxBlock = record.auxBlock != null ? record.auxBlock : previous.auxBlock;
		// If volume is non-zero and the last price lies outside the
		// price band, the band does not contain the traded price.
		// So, we extend the price bound to include the one with trade
		if (current.priceBlock != null && current.statusBlock != null && isDefined(current.priceBlock.valueC) && isDefined(current.priceBlock.valueB) && isDefined(current.statusBlock.intA) && current.statusBlock.longA != 0
		        && (current.statusBlock.intA < current.priceBlock.valueC || current.statusBlock.intA > current.priceBlock.valueB)) {

			// The band is rebuilt as a new PriceBand instead of changing fields in place, because
			// previous.priceBlock may be the same object. Example: valueC 100, valueB 120, intA
			// 125, longA 500 gives valueC 100 and valueB 125.
			final PriceBand copy = new PriceBand(current.priceBlock);
			copy.valueC = Math.min(current.statusBlock.intA, copy.valueC);
			copy.valueB = Math.max(current.statusBlock.intA, copy.valueB);
			current.priceBlock = copy;
		}
		// Same widening for orderBlock's intF and intE: when statusBlock.longA is non-zero and
		// intA falls outside, the bounds stretch to include it. E.g. intF 90, intE 110, intA 80
		// gives intF 80, intE 110.
		if (current.orderBlock != null && current.statusBlock != null && isDefined(current.orderBlock.intF) && isDefined(current.orderBlock.intE) && isDefined(current.statusBlock.intA)
		        && current.statusBlock.longA != 0
		        && (current.statusBlock.intA < current.orderBlock.intF || current.statusBlock.intA > current.orderBlock.intE)) {
			// Copied for the same reason as the price band: previous.orderBlock may share this
			// object.
			final OrderBlock copy = new OrderBlock(current.orderBlock);
			copy.intF = Math.min(current.statusBlock.intA, copy.intF);
			copy.intE = Math.max(current.statusBlock.intA, copy.intE);
			current.orderBlock = copy;
		}
		dirty = true;
		// The first record is promoted at once, so previous and current match and the snapshot
		// comparisons see no change on the first render.
		if (!initialized) {
			applyPending();
			initialized = true;
		}
	}

	/**
	 * Returns at once unless update left a pending record. Copies current field by field, then
	 * derives display precision from the promoted record.
	 */
	public final void applyPending() {
		if (!dirty)
			return;
		previous.text = current.text;
		previous.mode = current.mode;
		previous.subMode = current.subMode;
		previous.paramA = current.paramA;
		previous.paramB = current.paramB;
		previous.priceBlock = current.priceBlock;
		previous.orderBlock = current.orderBlock;
		previous.tradeBlock = current.tradeBlock;
		previous.statusBlock = current.statusBlock;
		previous.counters = current.counters;
		previous.auxBlock = current.auxBlock;
		dirty = false;

		// calcul render data
		fractionDigits = previous.mode != 0 && previous.mode != 3 ? previous.paramA : 2;
		priceFormat.setMinimumFractionDigits(fractionDigits);
		priceFormat.setMaximumFractionDigits(fractionDigits);
		scale = Math.pow(10, fractionDigits);
	}

	/**
	 * Integer.MIN_VALUE marks a missing int field; any other value, zero included, counts as
	 * present.
	 */
	public static boolean isDefined(final int value) {
		return value != Integer.MIN_VALUE;
	}

	public static boolean isDefined(final long value) {
		return value != Long.MIN_VALUE;
	}

	// true when the value is one of the "no value" markers
	private static boolean isUndefined(final double value) {
		// Both markers are widened to double before the compare, so an int or long field passed in
		// as a double is recognised.
		return value == Integer.MIN_VALUE || value == Long.MIN_VALUE;
	}

	/**
	 * Maps depth level 0 to 4 onto counters fields: bid side intA to intE, the other side intF to
	 * intJ. Any other level yields 0, which isDefined treats as present.
	 */
	private static int pickInt(final Counters counters, final boolean bid, final int level) {
		switch (level) {
		case 0:
			return bid ? counters.intA : counters.intF;
		case 1:
			return bid ? counters.intB : counters.intG;
		case 2:
			return bid ? counters.intC : counters.intH;
		case 3:
			return bid ? counters.intD : counters.intI;
		case 4:
			return bid ? counters.intE : counters.intJ;
		}
		return 0;
	}

	/**
	 * Same mapping for the long fields, longA to longE and longF to longJ; levels outside 0 to 4
	 * give 0.
	 */
	private static long pickLong(final Counters counters, final boolean bid, final int level) {
		switch (level) {
		case 0:
			return bid ? counters.longA : counters.longF;
		case 1:
			return bid ? counters.longB : counters.longG;
		case 2:
			return bid ? counters.longC : counters.longH;
		case 3:
			return bid ? counters.longD : counters.longI;
		case 4:
			return bid ? counters.longE : counters.longJ;
		}
		return 0;
	}

	/**
	 * Needs a promoted record and a positive statusBlock.longA; reads current.statusBlock
	 * directly, so it must be set.
	 */
	private boolean hasTraded() {
		return this.initialized && this.current.statusBlock.longA > 0;
	}

	/**
	 * Negatives need no prefix because the formatter emits the minus sign; zero gets none.
	 */
	private static String signPrefix(final int value) {
		return value > 0 ? "+" : "";
	}

	public static void setTextSafe(final TextView countText, final String value) {
		if (countText != null)
			countText.setText(value);
	}

	public static void setDefaultColor(final TextView tv) {
		ColorUtil.setTextColor(tv, PriceColor.defaultText.toString());
	}

	/**
	 * Leaves the view as it was when the view, orderBlock or textC is null, so the last text
	 * stays.
	 */
	public final void setLabelK(TextView name) {
		if (name != null && this.current.orderBlock != null && this.current.orderBlock.textC != null) {
			name.setText(this.current.orderBlock.textC);
		}

	}

	/**
	 * intI is stored in hundredths: 1550 shows as 15.50. A missing value leaves the old text in
	 * place rather than clearing it.
	 */
	public final void setMarginW(TextView name) {
		if (name != null && this.current.statusBlock != null && isDefined(this.current.statusBlock.intI)) {
			name.setText(this.percentFormat.format((double) this.current.statusBlock.intI / 100));
		}
	}

	/**
	 * Same value and format as setMarginW.
	 */
	public final void setMarginO(TextView name) {
		if (name != null && this.current.statusBlock != null && isDefined(this.current.statusBlock.intI)) {
			name.setText(this.percentFormat.format((double) this.current.statusBlock.intI / 100));
		}
	}

	public final void setShortNameS(TextView name) {
		if (name != null && this.current.orderBlock != null && this.current.orderBlock.textE != null) {
			name.setText(this.current.orderBlock.textE);
		}
	}

	public final void setShortNameQ(TextView name) {
		if (name != null && this.current.orderBlock != null && this.current.orderBlock.textB != null) {
			name.setText(this.current.orderBlock.textB);
		}
	}

	public final void setRatioR(TextView name) {
		if (name != null && this.current.statusBlock != null && isDefined(this.current.statusBlock.intL)) {
			name.setText(this.ratioFormat.format(this.current.statusBlock.intL / 10000.0));
		}
	}

	/**
	 * Scaled by the current precision, e.g. intM 5000 with scale 100 shows 50.00.
	 */
	public final void setPerShareX(TextView name) {
		if (name != null && this.current.orderBlock != null) {
			name.setText(this.priceFormat.format(this.current.orderBlock.intM / this.scale));
		}
	}

	/**
	 * Highlights the view when auxBlock.count differs from the promoted snapshot.
	 */
	public final void setOrderE(TextView orderText) {
		if (orderText != null && this.current.auxBlock != null) {
			orderText.setText(this.wholeFormat.format(this.current.auxBlock.count));
			if (this.previous.auxBlock.count != this.current.auxBlock.count) {
				this.highlighter.addBackgroundView(orderText);
			}
		}
	}

	/**
	 * Levels 0 to 3 read orderBlock.intA to intD; other levels and missing values show as zero
	 * scaled, e.g. 0.00 at two decimals. The color is always the default.
	 */
	public final void setCountBy(byte level, TextView countText) {
		if (this.current.orderBlock != null && countText != null) {
			int value;
			switch (level) {
			case 0:
				value = this.current.orderBlock.intA;
				break;
			case 1:
				value = this.current.orderBlock.intB;
				break;
			case 2:
				value = this.current.orderBlock.intC;
				break;
			case 3:
				value = this.current.orderBlock.intD;
				break;
			default:
				value = 0;
			}
			value = isDefined(value) ? value : 0;
			countText.setText(this.priceFormat.format((double) value / this.scale));
			setDefaultColor(countText);
		}
	}

	/**
	 * Levels 0, 1 and 2 read openQty, closeQty and highQty; other levels keep 0. A missing value
	 * clears the text; zero is forced to the default color after applyDiffColor. priceText must be
	 * non-null.
	 */
	public final void setLevelValue(final int level, final TextView priceText) {
		if (this.current.auxBlock != null) {
			int value = 0;
			switch (level) {
			case 0:
				value = this.current.auxBlock.openQty;
				break;
			case 1:
				value = this.current.auxBlock.closeQty;
				break;
			case 2:
				value = this.current.auxBlock.highQty;
				break;
			}
			if (isDefined(value)) {
				priceText.setText(this.priceFormat.format(value / this.scale));
				applyDiffColor(priceText, value);
				if (value == 0)
					setDefaultColor(priceText);
			} else {
				priceText.setText("");
			}
		}
	}

	/**
	 * Fills one price and volume row from counters at the given level, side chosen by bid. Mode 3
	 * shows fixed zero strings from resources and skips highlighting. Highlighting compares raw
	 * values from both snapshots, so a change to or from the missing marker also flashes.
	 */
	public final void setDepthLevel(final TextView priceView, final TextView volumeView, final boolean bid, final int level) {
		if (this.current.mode == 3) {
			priceView.setText(priceView.getContext().getString(R.string.default_zero_00));
			volumeView.setText(volumeView.getContext().getString(R.string.default_zero));
			setDefaultColor(priceView);
		} else {
			final int price = pickInt(this.current.counters, bid, level);
			final long volume = pickLong(this.current.counters, bid, level);
			final int previousPrice = pickInt(this.previous.counters, bid, level);
			final long previousVolume = pickLong(this.previous.counters, bid, level);
			// Order type for the chosen side: counters.kind when bid, subKind otherwise.
			final byte orderType = bid ? this.current.counters.kind : this.current.counters.subKind;
			if (isDefined(price)) {
				// a zero price with volume stands for a special order type
				if (orderType == 2 && volume > 0 && price == 0) {
					priceView.setText(priceView.getContext().getString(R.string.ato));
					setDefaultColor(priceView);
				} else if (orderType == 3 && volume > 0 && price == 0) {
					priceView.setText(priceView.getContext().getString(R.string.atc));
					setDefaultColor(priceView);
				} else if (orderType == 1 && volume > 0 && price == 0) {
					priceView.setText(priceView.getContext().getString(R.string.mp));
					setDefaultColor(priceView);
				} else {
					// Any other price is scaled; with zero volume the level keeps the default
					// color instead of being compared with the reference price.
					priceView.setText(this.priceFormat.format(price / this.scale));
					if (volume == 0) {
						setDefaultColor(priceView);
					} else {
						this.applyDiffColor(priceView, price);
					}
				}
				volumeView.setText(this.wholeFormat.format(volume));
			} else {
				priceView.setText("");
				volumeView.setText("");
			}
			if (price != previousPrice) {
				this.highlighter.addBackgroundView(priceView);
			}
			// A volume rise is a gainer flash; a drop at level 0 while statusBlock.longA changed
			// is a match; any other drop is a loser flash. E.g. level 0 volume 500 to 300 with
			// longA 1000 to 1200 gives a match.
			if (volume != previousVolume) {
				this.highlighter.addBackgroundView(volumeView);
				if (volume > previousVolume) {
					this.highlighter.addGainerView(volumeView);
				} else if (this.previous.statusBlock.longA != this.current.statusBlock.longA && level == 0) {
					this.highlighter.addMatchView(volumeView);
				} else {
					this.highlighter.addLoserView(volumeView);
				}
			}
		}
	}

	/**
	 * Colors by the sign of statusBlock.intB: zero unchange, positive gainer, negative loser;
	 * before any trade (hasTraded false) the default color.
	 */
	private void applyChangeColor(final TextView view) {
		final String color = this.hasTraded() ? this.current.statusBlock.intB == 0 ? PriceColor.unchange.toString() : this.current.statusBlock.intB > 0 ? PriceColor.gainer.toString()
		        : PriceColor.loser.toString() : PriceColor.defaultText.toString();
		ColorUtil.setTextColor(view, color);
	}

	/**
	 * Reference is priceBlock.valueA in modes 0 and 3, valueG otherwise. Non-positive values or a
	 * missing reference give the default; else equal, above and below pick unchange, gainer and
	 * loser. E.g. reference 1000, value 1010 gives gainer.
	 */
	public void applyPriceColor(final TextView view, final int value) {
		final int lastTrade = this.current.mode == 0 || this.current.mode == 3 ? this.current.priceBlock.valueA : this.current.priceBlock.valueG;
		final String color = this.isDefined(lastTrade) && value > 0 ? value == lastTrade ? PriceColor.unchange.toString() : value > lastTrade ? PriceColor.gainer.toString() : PriceColor.loser.toString() : PriceColor.defaultText
		        .toString();
		ColorUtil.setTextColor(view, color);
	}

	/**
	 * Same reference as applyPriceColor, but a zero on either side gives the default and negative
	 * values are compared. E.g. reference 1000, value 990 gives loser.
	 */
	private void applyDiffColor(final TextView view, final int value) {
		final int lastTrade = this.current.mode == 0 || this.current.mode == 3 ? this.current.priceBlock.valueA : this.current.priceBlock.valueG;
		final String color = this.isDefined(lastTrade) ? lastTrade != 0 && value != 0 ? value == lastTrade ? PriceColor.unchange.toString() : value > lastTrade ? PriceColor.gainer
		        .toString() : PriceColor.loser.toString() : PriceColor.defaultText.toString() : PriceColor.defaultText.toString();
		ColorUtil.setTextColor(view, color);
	}

	/**
	 * Title is the symbol text, with statusBlock.textA appended in parentheses when non-empty.
	 */
	public final void setTitleAndHighlight(final TextView textView) {
		final String value = this.current.statusBlock.textA != null && this.current.statusBlock.textA.length() > 0 ? this.current.text + " (" + this.current.statusBlock.textA + ")" : this.current.text;
		textView.setText(value);
		this.applyChangeColor(textView);

		// highlight
		final String previousMarketCode = this.previous.statusBlock.textA;
		final String currentMarketCode = this.current.statusBlock.textA;
		// Same reference, both null included, means unchanged; one null means changed; otherwise
		// equals decides.
		final boolean isMarketChanged = previousMarketCode == currentMarketCode ? false : previousMarketCode == null || currentMarketCode == null ? true : !previousMarketCode
		        .equals(currentMarketCode);
		if (isMarketChanged) {
			this.highlighter.addBackgroundView(textView);
		}
	}

	/**
	 * Same text and color as setTitleAndHighlight, without the change check.
	 */
	public final void setTitle(final TextView textView) {
		final String value = this.current.statusBlock.textA != null && this.current.statusBlock.textA.length() > 0 ? this.current.text + " (" + this.current.statusBlock.textA + ")" : this.current.text;
		textView.setText(value);
		this.applyChangeColor(textView);
	}

	/**
	 * Mode 3 or a missing orderBlock clears the name.
	 */
	public final void setNameText(final TextView textView) {
		if (this.current.orderBlock != null && this.current.mode != 3) {
			textView.setText(this.current.orderBlock.textA);
			this.applyChangeColor(textView);
		} else {
			textView.setText("");
		}
	}

	/**
	 * priceBlock.valueB scaled and colored against the reference; flashes when valueB changed
	 * since the promoted snapshot. Both snapshots' priceBlock must be set.
	 */
	public final void setBidValue(final TextView bidView) {
		if (this.isDefined(this.current.priceBlock.valueB)) {
			final double value = (double) this.current.priceBlock.valueB / this.scale;
			bidView.setText(this.priceFormat.format(value));

			// color price text
			this.applyDiffColor(bidView, this.current.priceBlock.valueB);
		} else {
			bidView.setText("");
		}
		if (this.previous.priceBlock.valueB != this.current.priceBlock.valueB) {
			this.highlighter.addBackgroundView(bidView);
		}
	}

	/**
	 * Same as setBidValue for priceBlock.valueC.
	 */
	public final void setAskValue(final TextView askView) {
		if (this.isDefined(this.current.priceBlock.valueC)) {
			final double value = (double) this.current.priceBlock.valueC / this.scale;
			askView.setText(this.priceFormat.format(value));

			// color price text
			this.applyDiffColor(askView, this.current.priceBlock.valueC);
		} else {
			askView.setText("");
		}
		if (this.previous.priceBlock.valueC != this.current.priceBlock.valueC) {
			this.highlighter.addBackgroundView(askView);
		}
	}

	/**
	 * Shows the same field, valueB, with the same formatting and highlight as setBidValue.
	 */
	public final void setBidSizeValue(final TextView bidSizeView) {
		if (this.isDefined(this.current.priceBlock.valueB)) {
			final double value = (double) this.current.priceBlock.valueB / this.scale;
			bidSizeView.setText(this.priceFormat.format(value));

			// color price text
			this.applyDiffColor(bidSizeView, this.current.priceBlock.valueB);
		} else {
			bidSizeView.setText("");
		}
		if (this.previous.priceBlock.valueB != this.current.priceBlock.valueB) {
			this.highlighter.addBackgroundView(bidSizeView);
		}
	}

	/**
	 * Shows valueC exactly as setAskValue does.
	 */
	public final void setAskSizeValue(final TextView askSizeView) {
		if (this.isDefined(this.current.priceBlock.valueC)) {
			final double value = (double) this.current.priceBlock.valueC / this.scale;
			askSizeView.setText(this.priceFormat.format(value));

			// color price text
			this.applyDiffColor(askSizeView, this.current.priceBlock.valueC);
		} else {
			askSizeView.setText("");
		}
		if (this.previous.priceBlock.valueC != this.current.priceBlock.valueC) {
			this.highlighter.addBackgroundView(askSizeView);
		}
	}

	/**
	 * Mode 3 shows the fixed zero string; otherwise priceBlock.valueD is scaled, colored and
	 * flashed on change.
	 */
	public final void setBidSize(final TextView bidSizeView) {
		if (this.current.mode == 3) {
			bidSizeView.setText(bidSizeView.getContext().getString(R.string.default_zero_00));
			setDefaultColor(bidSizeView);
		} else {

			if (this.isDefined(this.current.priceBlock.valueD)) {
				final double value = (double) this.current.priceBlock.valueD / this.scale;
				bidSizeView.setText(this.priceFormat.format(value));

				// color price text
				this.applyDiffColor(bidSizeView, this.current.priceBlock.valueD);
			} else {
				bidSizeView.setText("");
			}
			if (this.previous.priceBlock.valueD != this.current.priceBlock.valueD) {
				this.highlighter.addBackgroundView(bidSizeView);
			}
		}

	}

	/**
	 * Like setBidSize but for priceBlock.valueE.
	 */
	public final void setSellCount(final TextView askSizeView) {
		if (this.current.mode == 3) {
			askSizeView.setText(askSizeView.getContext().getString(R.string.default_zero_00));
			setDefaultColor(askSizeView);
		} else {

			if (this.isDefined(this.current.priceBlock.valueE)) {
				final double value = (double) this.current.priceBlock.valueE / this.scale;
				askSizeView.setText(this.priceFormat.format(value));

				// color price text
				this.applyDiffColor(askSizeView, this.current.priceBlock.valueE);
			} else {
				askSizeView.setText("");
			}
			if (this.previous.priceBlock.valueE != this.current.priceBlock.valueE) {
				this.highlighter.addBackgroundView(askSizeView);
			}
		}
	}

	/**
	 * orderBlock.intE, which update may have widened to include statusBlock.intA, colored through
	 * applyPriceColor. Mode 3 clears; a null orderBlock leaves the view as is. No highlight.
	 */
	public final void setHighValue(final TextView highView) {
		if (this.current.mode == 3) {
			highView.setText("");
		} else {
			if (this.current.orderBlock != null) {
				if (this.isDefined(this.current.orderBlock.intE)) {
					final double value = (double) this.current.orderBlock.intE / this.scale;
					highView.setText(this.priceFormat.format(value));

					// color price text
					this.applyPriceColor(highView, this.current.orderBlock.intE);
				} else {
					highView.setText("");
				}
			}
		}
	}

	/**
	 * Same for orderBlock.intF, the lower bound update may widen.
	 */
	public final void setLowValue(final TextView lowView) {
		if (this.current.mode == 3) {
			lowView.setText("");
		} else {
			if (this.current.orderBlock != null) {
				if (this.isDefined(this.current.orderBlock.intF)) {
					final double value = (double) this.current.orderBlock.intF / this.scale;
					lowView.setText(this.priceFormat.format(value));

					// color price text
					this.applyPriceColor(lowView, this.current.orderBlock.intF);
				} else {
					lowView.setText("");
				}
			}
		}
	}

	/**
	 * The highlight is decided by comparing the shown text before and after, not the snapshots, so
	 * a change too small to show at five decimals does not flash.
	 */
	public final void setCloseValue(final TextView closeView) {
		if (this.current.mode == 3) {
			closeView.setText("");
		} else {
			if (this.current.orderBlock != null) {
				final String previousCloseValueString = closeView.getText().toString();
				closeView.setText(this.fiveDigitFormat.format(this.current.orderBlock.doubleA));
				final String updatedCloseValueString = closeView.getText().toString();

				if (!previousCloseValueString.equals(updatedCloseValueString)) {
					this.highlighter.addBackgroundView(closeView);
				}
			}
		}
	}

	/**
	 * Shown only when statusBlock.intM is present. Mode 0 reads intJ, modes 1 and 2 intN, other
	 * modes keep 0 and show 0.00. Values are hundredths: 250 shows 2.50.
	 */
	public final void setReferenceValue(final TextView referenceView) {
		if (this.current.statusBlock == null) {
			return;
		}

		if (this.current.statusBlock.intM == Integer.MIN_VALUE) {
			referenceView.setText("");
		} else {
			double referenceValue = 0.000;
			if (this.current.mode == 0) {
				referenceValue = this.current.statusBlock.intJ;
			} else if (this.current.mode == 1 || this.current.mode == 2) {
				referenceValue = this.current.statusBlock.intN;
			}
			if (this.isUndefined(referenceValue)) {
				referenceView.setText("");
			} else {
				referenceView.setText(this.percentFormat.format(referenceValue / 100));
			}
		}
	}

	/**
	 * value is a raw price passed as double; it is divided by scale and colored after truncation
	 * to int, e.g. 12345.0 with scale 100 shows 123.45.
	 */
	public final void setScaledValue(final TextView tv, final double value) {
		if (this.isUndefined(value)) {
			tv.setText("");
		} else {
			final double scaledValue = value / this.scale;
			tv.setText(this.priceFormat.format(scaledValue));
			this.applyDiffColor(tv, (int) value);

		}
	}

	/**
	 * Percent-formatted as given, without dividing. The highlight is decided from the text before
	 * and after, as in setCloseValue.
	 */
	public final void setDiffValue(final TextView editText, final double value) {
		if (Double.isNaN(value) || this.isUndefined(value)) {
			editText.setText("");
		} else if (value == 0.000 && !editText.getText().equals("")) {
			editText.setText("");
		} else {
			final String storedBidValueString = editText.getText().toString();
			editText.setText(this.percentFormat.format(value));
			final String editedBidValueString = editText.getText().toString();

			if (!storedBidValueString.equals(editedBidValueString)) {
				this.highlighter.addBackgroundView(editText);
			}
		}
	}

	/**
	 * statusBlock.intA scaled; the color follows the sign of intB through applyChangeColor, not
	 * intA itself.
	 */
	public final void setChangeValue(final TextView changeView) {
		if (this.isDefined(this.current.statusBlock.intA)) {
			final double value = (double) this.current.statusBlock.intA / this.scale;
			changeView.setText(this.priceFormat.format(value));
			this.applyChangeColor(changeView);
		} else {
			changeView.setText("");
		}
		if (this.previous.statusBlock.intA != this.current.statusBlock.intA) {
			this.highlighter.addBackgroundView(changeView);
		}
	}

	/**
	 * intM is divided by scale, not by 100, then percent-formatted; e.g. intM 250 with scale 100
	 * gives 2.50.
	 */
	public final void setOpenInterestChange(TextView openInterIsChange) {
		if (this.current.statusBlock == null) {
			return;
		}
		if (this.current.statusBlock.intM != Integer.MIN_VALUE) {
			final double value = this.current.statusBlock.intM / this.scale;
			openInterIsChange.setText(this.percentFormat.format(value));
			if (this.previous.statusBlock.intM != this.current.statusBlock.intM) {
				this.highlighter.addBackgroundView(openInterIsChange);
			}
		} else {
			openInterIsChange.setText("");
		}
	}

	/**
	 * format takes two %s slots, amount then percent. E.g. intB 150, intC 125, scale 100 fill
	 * +1.50 and +1.25%. The sign of intB prefixes both parts.
	 */
	public final void setFormattedChange(final TextView tv, final String format) {
		if (this.isDefined(this.current.statusBlock.intB)) {
			final String prefix = signPrefix(this.current.statusBlock.intB);
			final double change = this.current.statusBlock.intB / this.scale;
			final double percent = this.current.statusBlock.intC / 100.00;
			tv.setText(String.format(format, prefix + this.priceFormat.format(change), prefix + this.percentFormat.format(percent) + "%"));
			this.applyChangeColor(tv);
		} else {
			// A missing change writes a carriage return and line feed rather than empty text.
			tv.setText("\r\n");
		}
		if (this.previous.statusBlock.intB != this.current.statusBlock.intB) {
			this.highlighter.addBackgroundView(tv);
		}
	}

	/**
	 * One %s slot: intC in hundredths with the sign of intB, e.g. intC 125 gives +1.25%.
	 */
	public final void setFormattedPercent(final TextView tv, final String format) {
		if (this.isDefined(this.current.statusBlock.intB)) {
			final String sign = signPrefix(this.current.statusBlock.intB);
			final double value = this.current.statusBlock.intC / 100.00;
			tv.setText(String.format(format, sign + this.percentFormat.format(value) + "%"));
			this.applyChangeColor(tv);
		} else {
			tv.setText("");
		}
		if (this.previous.statusBlock.intB != this.current.statusBlock.intB) {
			this.highlighter.addBackgroundView(tv);
		}
	}

	/**
	 * Amount only, no percent; the %s pattern passes the built text through unchanged.
	 */
	public final void setPercentChange(final TextView tv) {
		if (this.isDefined(this.current.statusBlock.intB)) {
			final String prefix = signPrefix(this.current.statusBlock.intB);
			final double change = this.current.statusBlock.intB / this.scale;
			tv.setText(String.format("%s", prefix + this.priceFormat.format(change)));
			this.applyChangeColor(tv);
		} else {
			tv.setText("");
		}
		if (this.previous.statusBlock.intB != this.current.statusBlock.intB) {
			this.highlighter.addBackgroundView(tv);
		}
	}

	/**
	 * statusBlock.longA shown whole, flashed when it differs from the promoted snapshot.
	 */
	public final void setVolumeText(final TextView volumeText) {
		volumeText.setText(this.wholeFormat.format(this.current.statusBlock.longA));
		if (this.previous.statusBlock.longA != this.current.statusBlock.longA) {
			this.highlighter.addBackgroundView(volumeText);
		}
	}

	/**
	 * Blank while statusBlock.intM is the missing marker; a null statusBlock falls through to
	 * setDiffValue.
	 */
	public final void setValueOrBlank(final TextView textView, final double value) {
		if (this.current.statusBlock != null && this.current.statusBlock.intM == Integer.MIN_VALUE) {
			textView.setText("");
		} else {
			this.setDiffValue(textView, value);
		}
	}

	/**
	 * Mode 0 reads priceBlock.valueA; every other mode, mode 3 included, reads valueG, whereas the
	 * color helpers use valueA for mode 3 too.
	 */
	public final void setAverageValue(final TextView averageView) {
		final int average = this.current.mode == 0 ? this.current.priceBlock.valueA : this.current.priceBlock.valueG;
		if (this.isDefined(average)) {
			final double value = (double) average / this.scale;
			averageView.setText(this.priceFormat.format(value));
		} else {
			averageView.setText("");
		}
	}

	/**
	 * intD scaled; colored against the reference price only after a trade, else the default color.
	 */
	public final void setLastTradeValue(final TextView lastTradeView) {
		if (this.isDefined(this.current.statusBlock.intD)) {
			final double value = (double) this.current.statusBlock.intD / this.scale;
			lastTradeView.setText(this.priceFormat.format(value));

			// color price text
			final int lastTrade = this.current.statusBlock.intD;
			final int compareValue = this.current.mode == 0 || this.current.mode == 3 ? this.current.priceBlock.valueA : this.current.priceBlock.valueG;
			final String color = this.hasTraded() && this.isDefined(compareValue) ? lastTrade == compareValue ? PriceColor.unchange.toString()
			        : lastTrade > compareValue ? PriceColor.gainer.toString() : PriceColor.loser.toString() : PriceColor.defaultText.toString();
			ColorUtil.setTextColor(lastTradeView, color);
		} else {
			lastTradeView.setText("");
		}
		if (this.previous.statusBlock.intD != this.current.statusBlock.intD) {
			this.highlighter.addBackgroundView(lastTradeView);
		}
	}

	/**
	 * A null statusBlock leaves the view as is; intE is scaled and colored through applyDiffColor.
	 */
	public final void setOpenInterest(final TextView openInterestView) {
		if (this.current.statusBlock == null) {
			return;
		}
		if (this.isDefined(this.current.statusBlock.intE)) {
			final double value = (double) this.current.statusBlock.intE / this.scale;
			openInterestView.setText(this.priceFormat.format(value));
			this.applyDiffColor(openInterestView, this.current.statusBlock.intE);
		} else {
			openInterestView.setText("");
		}
		if (this.previous.statusBlock.intE != this.current.statusBlock.intE) {
			this.highlighter.addBackgroundView(openInterestView);
		}
	}

	/**
	 * Same pattern for statusBlock.intF.
	 */
	public final void setSettlementValue(final TextView settlementView) {
		if (this.current.statusBlock == null) {
			return;
		}
		if (this.isDefined(this.current.statusBlock.intF)) {
			final double value = (double) this.current.statusBlock.intF / this.scale;
			settlementView.setText(this.priceFormat.format(value));
			this.applyDiffColor(settlementView, this.current.statusBlock.intF);
		} else {
			settlementView.setText("");
		}
		if (this.previous.statusBlock.intF != this.current.statusBlock.intF) {
			this.highlighter.addBackgroundView(settlementView);
		}
	}

	/**
	 * Mode 0 reads longC, mode 3 longB, others the int intO widened to long. A missing value shows
	 * the default_zero resource.
	 */
	public final void setTurnoverValue(final TextView turnoverView) {
		long previousValue = 0;
		long currentValue = 0;
		switch (this.current.mode) {
		case 0:
			previousValue = this.previous.statusBlock.longC;
			currentValue = this.current.statusBlock.longC;
			break;
		case 3:
			previousValue = this.previous.statusBlock.longB;
			currentValue = this.current.statusBlock.longB;
			break;
		default:
			previousValue = this.previous.statusBlock.intO;
			// A missing intO becomes Long.MIN_VALUE so the long isDefined check catches it;
			// Integer.MIN_VALUE widened to long would pass as present.
			currentValue = isDefined(this.current.statusBlock.intO) ? this.current.statusBlock.intO : Long.MIN_VALUE;
			break;
		}
		if (this.isDefined(currentValue)) {
			turnoverView.setText(this.wholeFormat.format(currentValue));
			if (previousValue != currentValue) {
				this.highlighter.addBackgroundView(turnoverView);
			}
		} else {
			turnoverView.setText(turnoverView.getContext().getString(R.string.default_zero));
		}
		// Every branch ends in the default color.
		setDefaultColor(turnoverView);
	}

	/**
	 * Same source as setLabelK, orderBlock.textC.
	 */
	public final void setStatusText(TextView textView) {
		if (textView != null && this.current.orderBlock != null && this.current.orderBlock.textC != null) {
			textView.setText(this.current.orderBlock.textC);
		}
	}

	/**
	 * Modes 0 and 3 use the quote_value_equity resource, all others quote_value_deriv.
	 */
	public final void setMarketTypeText(TextView marketTypeView) {
		if (this.current.mode == 0 || this.current.mode == 3) {
			marketTypeView.setText(marketTypeView.getContext().getString(R.string.quote_value_equity));
		} else {
			marketTypeView.setText(marketTypeView.getContext().getString(R.string.quote_value_deriv));
		}
	}

	/**
	 * intK above 1 uses the days resource, otherwise day; e.g. intK 3 gives 3 followed by a space
	 * and the days text, while intK 0 uses the singular.
	 */
	public final void setDaysText(TextView daysText) {
		if (this.current.orderBlock != null) {
			final String dayLabel = daysText.getContext().getString(R.string.day);
			final String suffix = " " + (this.current.orderBlock.intK > 1 ? daysText.getContext().getString(R.string.days) : dayLabel);
			daysText.setText(this.wholeFormat.format(this.current.orderBlock.intK) + suffix);
		}

	}

}
