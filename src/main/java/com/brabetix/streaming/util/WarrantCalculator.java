/*
 * Derives warrant or option metrics from a DataRecord, choosing the formulas by its mode field.
 * Mode 0 with subMode 2 or 3 builds a full WarrantMetrics through its constructor, but only when
 * both the status and order blocks are present. Modes 1 and 2 start from an empty WarrantMetrics,
 * set basis, and for mode 2 also fill the gearing, intrinsic, break-even, premium and ratio
 * fields. resolveLastValue supplies the scaled last price to every branch, and Integer.MIN_VALUE
 * in any raw field is read as missing.
 */
package com.brabetix.streaming.util;

import com.brabetix.binary.DataRecord;
import com.brabetix.binary.OrderBlock;
import com.brabetix.binary.StatusBlock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WarrantCalculator {

    private static final Logger logger = LoggerFactory.getLogger(WarrantCalculator.class);

    public static WarrantMetrics calculate(DataRecord data) {
        WarrantMetrics wm = null;

        // Any other mode, or mode 0 with a different subMode or a missing block, leaves wm null,
        // and null is returned.
        if (data.mode == 0 && (data.subMode == 2 || data.subMode == 3)) {
            logger.debug("instrumentSubType = " + (int) data.subMode);

            if (data.statusBlock != null && data.orderBlock != null) {
                double last = resolveLastValue(data);
                StatusBlock status = data.statusBlock;
                OrderBlock order = data.orderBlock;
                double ratio = 0;

                // textE is read as "a:b" and ratio becomes b/a, so "1:10" gives 10; a text of two
                // characters or fewer keeps ratio at 0, which turns off the ratio-based metrics
                // below.
                if (data.orderBlock != null && data.orderBlock.textE != null && data.orderBlock.textE.length() > 2) {
                    String[] split = data.orderBlock.textE.split(":");
                    ratio = Double.parseDouble(split[0]);
                    ratio = Double.parseDouble(split[1]) / ratio;
                }

                // The sign cp flips the formulas: +1 when flagA is set, -1 otherwise.
                int cp = order.flagA ? 1 : -1;
                // intG is stored in hundredths, so 2550 becomes 25.5.
                double underlyingPrice = status.intG / 100.0;
                double thai = 0;

                logger.debug("last = " + last + ", exRatio = " + ratio + ", warrantDelta = " + status.intH);

                // thai stays 0 when last or ratio is zero, and becomes NaN only when intH is
                // missing; e.g. underlying 25.5, intH 50, ratio 0.1 and last 0.5 give
                // 25.5*50*0.1/0.5/100 = 2.55.
                if (last != 0 && ratio != 0) {
                    if (status.intH != Integer.MIN_VALUE) {
                        thai = underlyingPrice * status.intH * ratio / last / 100;
                    }
                    else {
                        thai = Double.NaN;
                    }
                }

                // With underlying 25.5, doubleA 24, cp 1 and ratio 0.1 this is 0.15; the same
                // inputs with cp -1 give -0.15, which the clamp below turns into 0.
                double intrinsic = ((underlyingPrice - order.doubleA) * cp * ratio);
                double breakEven = 0;
                String inTheMoney = "ATM";

                if (intrinsic < 0)
                    intrinsic = 0;

                if (ratio != 0) {
                    // With doubleA 24, last 0.5, ratio 0.1 and cp 1 this is 24 + 5 = 29.
                    breakEven = order.doubleA + (last / ratio) * cp;
                    logger.debug("BreakEven: " + order.doubleA + " + (" + last + "/" + ratio + ") * " + cp + "= " + breakEven);
                }

                // A price difference of exactly zero keeps the default "ATM".
                if (((underlyingPrice - order.doubleA) * cp) < 0)
                    inTheMoney = "OTM";
                else if (((underlyingPrice - order.doubleA) * cp) > 0)
                    inTheMoney = "ITM";

                double allIn = 0;

                if (ratio != 0 && underlyingPrice != 0) {
                    // Using the figures above, (0.5 + (24 - 25.5)*0.1) * 100 / (25.5*0.1) = 35 /
                    // 2.55, about 13.73.
                    allIn = (last + ((order.doubleA - underlyingPrice) * ratio * cp)) * 100 / (underlyingPrice * ratio);
                    logger.debug("AllInPremium: (" + last + "+ ((" + order.doubleA + " - " + underlyingPrice + ") * " + ratio + " * " + cp + ")) * 100 / (" + underlyingPrice + " * " + ratio + ") = " + allIn);
                }

                double rex = 0;

                if (last != 0 && ratio != 0) {
                    // The *100 here and the /100 below cancel, so rex equals
                    // underlying*ratio/last; 25.5*0.1/0.5 = 5.1.
                    rex = (underlyingPrice / ((1 / ratio) * last)) * 100;
                    double rex2 = rex / 100;
                    rex = rex2;
                }

                // pvExerciseCost is NaN in every mode-0 result.
                double pvExerciseCost = Double.NaN;

                wm = new WarrantMetrics(thai, intrinsic, breakEven, inTheMoney, allIn, rex, pvExerciseCost);
            }
        }
        else if (data.mode == 1 || data.mode == 2) {
            // For modes 1 and 2 a metrics object is returned even when statusBlock is null.
            wm = new WarrantMetrics();

            //////////////////////////////////////////////////////////////////////////////////////////
            // Derivative Basis
            // Derivative Basis = Future Last Price - Underlying Last Price
            //////////////////////////////////////////////////////////////////////////////////////////
            if (data.statusBlock != null) {
                double u = Double.NaN;
                double last = resolveLastValue(data);

                // intM is scaled by 10^paramA, so 123450 with paramA 2 gives 1234.5.
                if (data.statusBlock.intM == Integer.MIN_VALUE)
                    u = Double.NaN;
                else
                    u = (data.statusBlock.intM / (Math.pow(10, data.paramA)));

                double basis = Double.NaN;

                // A last of 0 leaves basis as NaN, as does a missing last or underlying value.
                if (!Double.isNaN(last) && !Double.isNaN(u) && last != 0)
                {
                    basis = last - u;
                    logger.debug("basis() = " + last + " - " + u + " ====> " + basis);
                }

                wm.basis = basis;
            }

            //////////////////////////////////////////////////////////////////////////////////////////
            //  Option Calculations
            //////////////////////////////////////////////////////////////////////////////////////////
            if (data.mode == 2 && data.statusBlock != null) {

                //////////////////////////////////////////////////////////////////////////////////////////
                // Effective Gearing
                //////////////////////////////////////////////////////////////////////////////////////////
                double last = resolveLastValue(data);
                StatusBlock status = data.statusBlock;
                double underlyingPrice = Double.NaN;
                if (status.intM == Integer.MIN_VALUE)
                    underlyingPrice = Double.NaN;
                else
                    underlyingPrice = (status.intM / (Math.pow(10, data.paramA)));

                logger.debug("last&underlying [last = " + last + ", underlying = " + underlyingPrice + " ]");
                int multiplier = status.intQ;
                double thai = 0;
                // When both values exist but last is 0, thai stays 0; a NaN in either value gives
                // NaN.
                if(!Double.isNaN(underlyingPrice) && !Double.isNaN(last)) {
                    if(last != 0) {
                        logger.debug("effectiveGearing() = " + underlyingPrice + "*" + multiplier + "/" + last);
                        thai = underlyingPrice * multiplier / last / 100;
                    }
                }
                else {
                    thai = Double.NaN;
                }

                if (data.orderBlock != null)
                {
                    OrderBlock order = data.orderBlock;
                    // Unlike mode 0, the sign comes from flagB, and the strike comes from intP in
                    // hundredths rather than from doubleA.
                    int cp = order.flagB ? 1 : -1;
                    double strikePrice = order.intP / 100.0;

                    double intrinsic;

                    if (Double.isNaN(underlyingPrice)) {
                        intrinsic = Double.NaN;
                    }
                    else {
                        intrinsic = (underlyingPrice - strikePrice) * cp; // OTM: Less than ZERO; ITM: Greater than ZERO;
                        logger.debug("intrinsicValue() = (" + underlyingPrice + " - " + strikePrice + ") * " + cp + " = " + intrinsic);

                        if (intrinsic < 0) { // Return zero
                            intrinsic = 0;
                        }
                    }

                    // No guard on last, so a NaN last carries into breakEven; strike 100, last 4
                    // and cp -1 give 96.
                    double breakEven = strikePrice + (cp * last);
                    logger.debug("BreakEven: " + strikePrice + " + (" + last + " * " + cp + ") = " + breakEven);

                    double allIn;

                    if (Double.isNaN(underlyingPrice)) {
                        allIn = Double.NaN;
                    }
                    else if (underlyingPrice == 0) {
                        allIn = 0;
                    }
                    else {
                        // Strike 100, underlying 98, last 4 and cp 1 give (4 + 2) * 100 / 98,
                        // about 6.12.
                        allIn = ((last + (cp * (strikePrice - underlyingPrice))) * 100 / (underlyingPrice));
                    }

                    double rex;

                    if (Double.isNaN(underlyingPrice) || Double.isNaN(last)) {
                        rex = Double.NaN;
                    }
                    else if (last == 0) {
                        rex = 0;
                    }
                    else {
                        // Underlying 98 over last 4 gives 24.5.
                        rex = ((underlyingPrice / (last)));
                    }

                    wm.effectiveGearing = thai;
                    wm.intrinsicValue = intrinsic;
                    wm.breakEvenPrice = breakEven;
                    wm.allInPremium = allIn;
                    wm.gearingRatio = rex;
                }
            }
        }
         return wm;
    }

    // Last price scaled for the record's mode, falling back to the price block when it is missing.
    private static double resolveLastValue(DataRecord data) {
        double last = Double.NaN;

        if (data.statusBlock != null) {
            if (data.statusBlock.intA == Integer.MIN_VALUE) {
                last = 0;
            } else {
                last = (data.statusBlock.intA);
            }
            logger.debug("LastValue = Debug ---> " + last);

            // Mode 0 divides by 100; modes 1 and 2 divide by 10^paramA, skipping zero. Any other
            // mode leaves the raw value.
            if (data.mode == 0) {
                last = last / 100;
            } else if (last != 0 && (data.mode == 1 || data.mode == 2)) {
                last = last / Math.pow(10, data.paramA);
            }

            // The fallback runs only while last is still 0, which covers both a real zero and a
            // missing intA; without a price block the 0 is returned.
            if ((last == 0 || last == Integer.MIN_VALUE) && (data.priceBlock != null)) {
                    if (data.mode == 0) {
                        last = (data.priceBlock.valueA) / 100.0;
                    } else if (data.mode == 1 || data.mode == 2) {
                        last = data.priceBlock.valueG;

                        // A missing valueG yields NaN, which the callers treat as no last price.
                        if (data.priceBlock.valueG == Integer.MIN_VALUE)
                            last = Double.NaN;
                        else
                            last = (data.priceBlock.valueG / (Math.pow(10, data.paramA)));
                    }
            }

            logger.debug("LastValue = " + last + " VS " + data.statusBlock.intA);
        }

        return last;
    }
}
