/*
 * Builds OkHttp form bodies for pull and account requests from a map of service id to subscription
 * tuples. buildPullRequest sends each entry to a per-service helper. Each helper reads fixed
 * positions from every tuple's items and joins them with "~" into parallel fields, so the values
 * at each position line up across fields. It then adds the comma-joined service ids and APIVersion
 * 2. The account builders use addAccountParams, which only handles service -1. The ticker helper
 * reads and seeds per-instrument sequence ids in the SeqTracker singleton.
 */
package com.brabetix.pull;

import com.squareup.okhttp.FormEncodingBuilder;
import com.brabetix.net.response.Tuple;

import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

class PullRequestBuilder {
	private static final Logger log = org.slf4j.LoggerFactory.getLogger(PullRequestBuilder.class);
	/**
	 * Handles only service -1. It joins items[0] into the account list and items[1] into the
	 * market list. For example, tuples (A1,M1) and (A2,M2) give "A1~A2" and "M1~M2". A known
	 * account sends those values as both old and new; otherwise the new fields are empty. Any
	 * other id is logged and the builder is returned unchanged.
	 */
	private static FormEncodingBuilder addAccountParams(
			final FormEncodingBuilder paramBuilder, 
			final byte serviceID, 
			final Set<Tuple<String>> subscription,
			boolean isKnownAccount) {
		
		switch(serviceID) {
		case (byte)-1:
		{
			StringBuilder accountNo = new StringBuilder();
			StringBuilder accountMarket = new StringBuilder();
			// Starts empty so the first value has no leading "~"; after the first pass every value
			// is preceded by one.
			String concate = "";
			for(Tuple<String> sub : subscription) {
				accountNo.append(concate).append(sub.items[0]);
				accountMarket.append(concate).append(sub.items[1]);
				concate = "~";
			}
			
			if(isKnownAccount) {
				paramBuilder.add("oldAccountNo", accountNo.toString());
				paramBuilder.add("newAccountNo", accountNo.toString());
				paramBuilder.add("oldMkt", accountMarket.toString());
				paramBuilder.add("newMkt", accountMarket.toString());
			}
			else {
				paramBuilder.add("oldAccountNo", accountNo.toString());
				paramBuilder.add("newAccountNo", "");
				paramBuilder.add("oldMkt", accountMarket.toString());
				paramBuilder.add("newMkt", "");
			}
			paramBuilder.add("clientType", "android");
			
			break;
		}
		default:
			log.error("Invalid serviceID for pull request builder {}", serviceID);
		}
		return paramBuilder;
	}
	
	/**
	 * An entry whose service id has no matching case adds no fields, and neither does service 5.
	 * Each entry is still listed in "service". For example, keys 1, 5 and 99 give service
	 * "1,5,99", in the map's iteration order. An empty map yields an empty "service" plus
	 * APIVersion.
	 */
	public static FormEncodingBuilder buildPullRequest(final Map<Byte, Set<Tuple<String>>> subscriptions) {
		FormEncodingBuilder paramBuilder = new FormEncodingBuilder();
		
		StringBuilder serviceIDs = new StringBuilder();
		String concatServiceID = "";
		
		for(final Map.Entry<Byte, Set<Tuple<String>>> entry : subscriptions.entrySet()) {
			final byte serviceID = entry.getKey();
			final Set<Tuple<String>> subscription = entry.getValue();
			switch(serviceID) {
			case 1: { //INST_INFO
				addInstInfoParams(paramBuilder, subscription);
				break;
			}
			case 2: { //INST_SS
				addNewInstSsParams(paramBuilder, subscription);
				break;
			}
			case 3: { //INST_TICKER
				addTickerParams(paramBuilder, subscription);
				break;
			}
			case 4: { //INST_SUM
				addSumParams(paramBuilder, subscription);
				break;
			}
			case 5: {
				break;
			}
            case 32: {
                addChartTypeParams(paramBuilder, subscription);
                break;
            }
            case 10: { //INST_VOL
                addVolParams(paramBuilder, subscription);
                break;
            }
            case 11: { //INST_VOL_DETAIL
                addVolDetailsParams(paramBuilder, subscription);
                break;
            }
            case 12: { //INST_LIST
                addListParams(paramBuilder, subscription);
                break;
            }
            case 13: { //NEWS
                addNewsParams(paramBuilder, subscription);
                break;
            }
            case 16: { //CHART_1 & CHART_2
                addChartParams(paramBuilder, subscription);
                break;
            }
            case 18: { // HISTORICAL_CHART
                addHistoricalChartParams(paramBuilder, subscription);
                break;
            }
            case 21: { // HISTORICAL_BY_DATE & HISTORICAL_BY_DATE_EXTEND
                addHistoricalByDateParams(paramBuilder, subscription);
                break;
            }
			default:
				log.error("Invalid serviceID for pull request builder {}", serviceID);
			}
			
			// Runs after the switch for every entry, including ids that were logged as invalid.
			serviceIDs.append(concatServiceID).append(entry.getKey());
			
			concatServiceID = ",";
		}
		
		paramBuilder.add("service", serviceIDs.toString());
		paramBuilder.add("APIVersion", "2");
		return paramBuilder;
	}
	
	/**
	 * items[0] feeds newInstInfo and items[1] feeds pageInfo, so each tuple needs at least two
	 * items.
	 */
	private static void addInstInfoParams(final FormEncodingBuilder paramBuilder, final Set<Tuple<String>> subscription) {
		StringBuilder instruments = new StringBuilder();
		StringBuilder pageIndices = new StringBuilder();
		String concate = "";
		
		for(Tuple<String> sub : subscription) {
			instruments.append(concate).append(sub.items[0]);
			pageIndices.append(concate).append(sub.items[1]);
			
			concate = "~";
		}
		
		paramBuilder.add("newInstInfo", instruments.toString());
		paramBuilder.add("pageInfo", pageIndices.toString());
	}
	
	/**
	 * Passes true for known accounts, so the new fields repeat the old values.
	 */
	public static FormEncodingBuilder buildAccountRequest(final Map<Byte, Set<Tuple<String>>> subscriptions) {
		FormEncodingBuilder paramBuilder = new FormEncodingBuilder();
		
		for(final Map.Entry<Byte, Set<Tuple<String>>> entry : subscriptions.entrySet()) {
			addAccountParams(paramBuilder, entry.getKey(), entry.getValue(), true);
		}
		
		paramBuilder.add("APIVersion", "2");
		return paramBuilder;
	}
	
	private static void addNewInstSsParams(final FormEncodingBuilder paramBuilder, final Set<Tuple<String>> subscription) {
		StringBuilder instruments = new StringBuilder();
		String concate = "";
		
		for(Tuple<String> sub : subscription) {
			instruments.append(concate).append(sub.items[0]);
			
			concate = "~";
		}

		paramBuilder.add("newInstSs", instruments.toString());
	}
	
	/**
	 * Passes false, so newAccountNo and newMkt are sent empty.
	 */
	public static FormEncodingBuilder buildNonAccountRequest(final Map<Byte, Set<Tuple<String>>> subscriptions) {
		FormEncodingBuilder paramBuilder = new FormEncodingBuilder();
		
		for(final Map.Entry<Byte, Set<Tuple<String>>> entry : subscriptions.entrySet()) {
			addAccountParams(paramBuilder, entry.getKey(), entry.getValue(), false);
		}
		
		paramBuilder.add("APIVersion", "2");
		return paramBuilder;
	}

    /**
     * A key missing from seqByKey is stored with 0 and sent as 0, so later pulls find an entry.
     * For example, unseen X and Y holding 57 give newInstTicker "X~Y" and sequenceId "0~57".
     */
    private static void addTickerParams(final FormEncodingBuilder paramBuilder, final Set<Tuple<String>> subscriptions) {
        final SeqTracker tracker = SeqTracker.getInstance();
        StringBuilder instruments = new StringBuilder();
        StringBuilder seqIds = new StringBuilder();
        String concater = "";
        Long seqId;
        for (Tuple<String> sub : subscriptions) {
            seqId = tracker.seqByKey.get(sub.items[0]);
            if (seqId == null) {
                seqId = 0L;
                tracker.seqByKey.put(sub.items[0], 0L);
            }

            instruments.append(concater).append(sub.items[0]);
            seqIds.append(concater).append(seqId);
            concater = "~";
        }
        paramBuilder.add("newInstTicker", instruments.toString());
        paramBuilder.add("sequenceId", seqIds.toString());
    }

    private static void addSumParams(final FormEncodingBuilder paramBuilder, final Set<Tuple<String>> subscriptions) {
        final SeqTracker tracker = SeqTracker.getInstance();
        StringBuilder instruments = new StringBuilder();
        StringBuilder markets = new StringBuilder();
        StringBuilder seqIds = new StringBuilder();
        String concater = "";
        for (Tuple<String> sub : subscriptions) {
            // Market "E" uses the tracker's orderSeq and any other market uses tradeSeq. For
            // example, (I1,E) and (I2,M) send orderSeq then tradeSeq, in that order.
            long seqId = "E".equals(sub.items[1]) ? tracker.orderSeq : tracker.tradeSeq;

            instruments.append(concater).append(sub.items[0]);
            markets.append(concater).append(sub.items[1]);
            seqIds.append(concater).append(seqId);
            concater = "~";
        }
        paramBuilder.add("newSum2", instruments.toString());
        paramBuilder.add("newMarket2", markets.toString());
        paramBuilder.add("sequenceId2", seqIds.toString());
    }

    private static void addVolParams(FormEncodingBuilder paramBuilder, Set<Tuple<String>> subscription) {
        StringBuilder instruments = new StringBuilder();
        String concater = "";
        for(Tuple<String> sub : subscription) {
            instruments.append(concater).append(sub.items[0]);
            concater = "~";
        }

        paramBuilder.add("volInstrument", instruments.toString());
    }

    private static void addVolDetailsParams(FormEncodingBuilder paramBuilder, Set<Tuple<String>> subscription) {
        StringBuilder instruments = new StringBuilder();
        String concater = "";
        for(Tuple<String> sub : subscription) {
            instruments.append(concater).append(sub.items[0]);
            concater = "~";
        }

        paramBuilder.add("volDetailsInstrument", instruments.toString());
    }

    /**
     * Each tuple must hold at least six items. Each position becomes its own "~"-joined field.
     */
    private static void addListParams(FormEncodingBuilder paramBuilder, Set<Tuple<String>> subscription) {
        StringBuilder mainListNames = new StringBuilder();
        StringBuilder subListNames = new StringBuilder();
        StringBuilder boardTypes = new StringBuilder();
        StringBuilder boardSubTypes = new StringBuilder();
        StringBuilder goldOnlyFlags = new StringBuilder();
        StringBuilder subBrokerFlags = new StringBuilder();
        String concater = "";
        for (Tuple<String> sub : subscription) {
            mainListNames.append(concater).append(sub.items[0]);
            subListNames.append(concater).append(sub.items[1]);
            boardTypes.append(concater).append(sub.items[2]);
            boardSubTypes.append(concater).append(sub.items[3]);
            goldOnlyFlags.append(concater).append(sub.items[4]);
            subBrokerFlags.append(concater).append(sub.items[5]);
            concater = "~";
        }

        paramBuilder.add("mainListName", mainListNames.toString());
        paramBuilder.add("subListName", subListNames.toString());
        paramBuilder.add("boardType", boardTypes.toString());
        paramBuilder.add("boardSubType", boardSubTypes.toString());
        paramBuilder.add("goldOnlyFlag", goldOnlyFlags.toString());
        paramBuilder.add("subBrokerFlag", subBrokerFlags.toString());
    }

    /**
     * Needs three items per tuple: language, type and symbol, in that order.
     */
    private static void addNewsParams(FormEncodingBuilder paramBuilder, Set<Tuple<String>> subscription) {
        StringBuilder newsLanguage = new StringBuilder();
        StringBuilder newsType = new StringBuilder();
        StringBuilder newsSymbol = new StringBuilder();
        String concater = "";
        for (Tuple<String> sub : subscription) {
            newsLanguage.append(concater).append(sub.items[0]);
            newsType.append(concater).append(sub.items[1]);
            newsSymbol.append(concater).append(sub.items[2]);
            concater = "~";
        }

        paramBuilder.add("newsLanguage", newsLanguage.toString());
        paramBuilder.add("newsType", newsType.toString());
        paramBuilder.add("newsSymbol", newsSymbol.toString());
    }

    /**
     * Sends the same three field names as addChartTypeParams. When both services 16 and 32 are
     * present, each name is added twice to the body.
     */
    private static void addChartParams(FormEncodingBuilder paramBuilder, Set<Tuple<String>> subscription) {
        StringBuilder chartTypes = new StringBuilder();
        StringBuilder instChart1 = new StringBuilder();
        StringBuilder instChart2 = new StringBuilder();
        String concater = "";
        for (Tuple<String> sub : subscription) {
            chartTypes.append(concater).append(sub.items[0]);
            instChart1.append(concater).append(sub.items[1]);
            instChart2.append(concater).append(sub.items[2]);
            concater = "~";
        }

        paramBuilder.add("chartType", chartTypes.toString());
        paramBuilder.add("instChart1", instChart1.toString());
        paramBuilder.add("instChart2", instChart2.toString());
    }

    private static void addChartTypeParams(FormEncodingBuilder paramBuilder, Set<Tuple<String>> subscription) {
        StringBuilder chartTypes = new StringBuilder();
        StringBuilder instChart1 = new StringBuilder();
        StringBuilder instChart2 = new StringBuilder();
        String concater = "";
        for (Tuple<String> sub : subscription) {
            chartTypes.append(concater).append(sub.items[0]);
            instChart1.append(concater).append(sub.items[1]);
            instChart2.append(concater).append(sub.items[2]);
            concater = "~";
        }

        paramBuilder.add("chartType", chartTypes.toString());
        paramBuilder.add("instChart1", instChart1.toString());
        paramBuilder.add("instChart2", instChart2.toString());
    }

    /**
     * Only items[0] is used; each instrument is joined with "~".
     */
    private static void addHistoricalChartParams(FormEncodingBuilder paramBuilder, Set<Tuple<String>> subscription) {
        StringBuilder instances = new StringBuilder();
        String concater = "";
        for (Tuple<String> sub : subscription) {
            instances.append(concater).append(sub.items[0]);
            concater = "~";
        }

        paramBuilder.add("instHistoricalChart", instances.toString());
    }

    /**
     * items[1] is joined in step with items[0], so both fields have the same number of
     * "~"-separated entries.
     */
    private static void addHistoricalByDateParams(FormEncodingBuilder paramBuilder, Set<Tuple<String>> subscription) {
        StringBuilder instHistoricalByDate = new StringBuilder();
        StringBuilder isInstHistoricalByDateExtended = new StringBuilder();
        String concater = "";
        for (Tuple<String> sub : subscription) {
            instHistoricalByDate.append(concater).append(sub.items[0]);
            isInstHistoricalByDateExtended.append(concater).append(sub.items[1]);
            concater = "~";
        }

        paramBuilder.add("instHistoricalByDate", instHistoricalByDate.toString());
        paramBuilder.add("isInstHistoricalByDateExtended", isInstHistoricalByDateExtended.toString());
    }
}
