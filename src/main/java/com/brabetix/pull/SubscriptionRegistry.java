/*
 * Builds text registration requests for each service id from the pending subscriptions and the
 * active ones. buildRequests walks the union of both maps' ids in ascending signed-byte order and
 * picks a builder for each id. The builders join tuple items with "~", and joinRequestParts
 * prefixes "REG|" and joins the parts with "^". addSubscriptions is the only shown writer, and it
 * fills pending only.
 */
package com.brabetix.pull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.brabetix.net.response.Tuple;

import org.slf4j.Logger;

class SubscriptionRegistry {
	private static final Logger log = org.slf4j.LoggerFactory.getLogger(SubscriptionRegistry.class);
		
		/**
		 * items[0] forms the params and items[1] forms the keys, in step. For example,
		 * {(a,k1),(b,k2)} for service 22 gives "REG|22^a~b^k1~k2"; a null set gives "REG|22^^".
		 */
		private static String buildSimpleRequest(final Byte serviceID, final Set<Tuple<String>> modes) {
			final StringBuilder params = new StringBuilder();
			final StringBuilder keys = new StringBuilder();
			
			if(modes != null) {
				for(final Tuple<String> mode : modes) {
					final String[] data = mode.items;
					if(params.length() > 0) {
						params.append("~");
						keys.append("~");
					}
					params.append(data[0]);
					keys.append(data[1]);
				}
			}
			
			return joinRequestParts(serviceID, params, keys);
		}
		
		/**
		 * Pending tuples supply names and keys, and active tuples supply only names. The result is
		 * "REG|id^pendingNames^activeNames^pendingKeys".
		 */
		private static String buildInstRequest(final Byte serviceID, final Set<Tuple<String>> modes, final Set<Tuple<String>> alias) {
			final StringBuilder params = new StringBuilder(); 
			final StringBuilder alis = new StringBuilder();
			final StringBuilder keys = new StringBuilder();
			
			if(modes != null) {
				for(final Tuple<String> mode : modes) {
					final String[] data = mode.items;
					if(params.length() > 0) {
						params.append("~");
						keys.append("~");
					}
					params.append(data[0]);
					keys.append(data[1]);
				}
			}			
			
			if(alias != null) {
				for(final Tuple<String> mode : alias) {
					alis.append(alis.length() > 0 ? "~" : "").append(mode.items[0]);
				}
			}
			
			return joinRequestParts(serviceID, params, alis, keys);
		}
		
		/**
		 * Each part is appended with its toString, and "^" goes between parts, never after the
		 * last. A single part gives "REG|5".
		 */
		private static String joinRequestParts(final Object ... parts) {
			final StringBuilder text = new StringBuilder();
			text.append("REG").append("|");
			for (int i = 0; i < parts.length; i++) {
				text.append(parts[i]);
				if(i != (parts.length-1)) {
					text.append("^");
				}
			}
			
			return text.toString();
		}
		
		/**
		 * Yields "REG|id^pendingNames^activeNames", using only items[0] of each tuple.
		 */
		private static String buildSingleKeyRequest(final Byte serviceID, final Set<Tuple<String>> modes, final Set<Tuple<String>> alias) {
			final StringBuilder builder = new StringBuilder(); 
			final StringBuilder alis = new StringBuilder();
			
			if(modes != null) {
				for(final Tuple<String> mode : modes) {
					final String[] data = mode.items;
					builder.append(builder.length() > 0 ? "~" : "").append(data[0]);
				}
			}			
			
			if(alias != null) {
				for(final Tuple<String> mode : alias) {
					alis.append(alis.length() > 0 ? "~" : "").append(mode.items[0]);
				}
			}
			
			return joinRequestParts(serviceID, builder, alis);
		}
		
		private static String buildKeyRequest(final Byte serviceID, final Set<Tuple<String>> modes, final Set<Tuple<String>> alias) {
			final StringBuilder builder = new StringBuilder(); 
			final StringBuilder alis = new StringBuilder();
			
			if(modes != null) {
				for(final Tuple<String> mode : modes) {
					final String[] data = mode.items;
					builder.append(builder.length() > 0 ? "~" : "").append(data[0]);
				}
			}			
			
			if(alias != null) {
				for(final Tuple<String> mode : alias) {
					alis.append(alis.length() > 0 ? "~" : "").append(mode.items[0]);
				}
			}
			
			return joinRequestParts(serviceID, builder, alis);
		}
		
		/**
		 * The part order is active names, pending names, active items[1], pending items[1]. For
		 * example, pending (p,1) and active (a,2) for service 4 give "REG|4^a^p^2^1".
		 */
		private static String buildDoubleKeyRequest(final Byte serviceID, final Set<Tuple<String>> modes, final Set<Tuple<String>> alias) {
			final StringBuilder builder = new StringBuilder(); 
			final StringBuilder alis = new StringBuilder();
			final StringBuilder para1 = new StringBuilder();
			final StringBuilder para2 = new StringBuilder();
			
			if(modes != null) {
				for(final Tuple<String> mode : modes) {
					final String[] data = mode.items;
					if(builder.length() > 0) {
						builder.append("~");
						para1.append("~");
					}
					builder.append(data[0]);
					para1.append(data[1]);
				}
			}			
			
			if(alias != null) {
				for(final Tuple<String> mode : alias) {
					final String[] data = mode.items;
					if(alis.length() > 0) {
						alis.append("~");
						para2.append("~");
					}
					alis.append(data[0]);
					para2.append(data[1]);
				}
			}
			
			return joinRequestParts(serviceID, alis, builder, para2, para1);
		}

		/**
		 * An id whose pending and active sets are both missing or empty adds nothing. An id with
		 * no matching case throws IllegalStateException, so no list is returned for that call.
		 */
		public final List<String> buildRequests() {
			final List<String> reqs = new ArrayList<>();
			// TreeSet sorts Byte values in signed order, so negative ids come before positive
			// ones.
			final Set<Byte> serviceIds = new TreeSet<>();
			serviceIds.addAll(pending.keySet());
			serviceIds.addAll(active.keySet());
			final Iterator<Byte> cursor = serviceIds.iterator();
			while(cursor.hasNext()) {
				String reg = "";
				final byte serviceID = cursor.next();
				final Set<Tuple<String>> tier1 = pending.get(serviceID);
				final Set<Tuple<String>> tier2 = active.get(serviceID);
				
				if((tier1 != null && !tier1.isEmpty()) || (tier2 != null && !tier2.isEmpty())) {
					switch(serviceID) {
					case 1:{
						reg = buildInstRequest(serviceID, tier1, tier2);
						break;
					}
					case 2: {
						reg = buildSingleKeyRequest(serviceID, tier1, tier2);
						break;
					}
					case 3: {
						reg = buildKeyRequest(serviceID, tier1, tier2);
						break;
					}
					case 4: {
						reg = buildDoubleKeyRequest(serviceID, tier1, tier2);
						break;
					}
					case 5: {
						reg = joinRequestParts(serviceID);
						break;
					}
					case 22: {
						// skip when only already active subscriptions remain
						if((tier1 == null || tier1.isEmpty()) && (tier2 != null && !tier2.isEmpty())) {
							continue;
						}
						reg = buildSimpleRequest(serviceID, tier1);
						break;
					}
					default:
						log.error("Invalid serviceID[{}] for dispatcher", serviceID);
						throw new IllegalStateException("Invalid serviceID for dispatcher: " + serviceID);
					}
					reqs.add(reg);
				}
			}
			return reqs;
		}

		/**
		 * Grows only through addSubscriptions; active is package-visible and only read in this
		 * class.
		 */
		private final Map<Byte, Set<Tuple<String>>> pending = new HashMap<>();
		final Map<Byte, Set<Tuple<String>>> active = new HashMap<>();
			
		/**
		 * Add Subscription for dedicated service id
		 */
		public final void addSubscriptions(final byte serviceID, final Set<Tuple<String>> subscriptions) {
			// Tuples are merged into one HashSet per service, so equal tuples collapse into one. A
			// null subscriptions argument makes addAll throw.
			Set<Tuple<String>> subscription = pending.get(serviceID);
			if(subscription == null) {
				pending.put(serviceID, subscription = new HashSet<>());
			}
			subscription.addAll(subscriptions);
		}
}
