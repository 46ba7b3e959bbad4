/*
 * Turns one binary packet into ticks, one for each entry of its price list. All the ticks share
 * the packet's symbol, time, side and scaled prices.
 */
package com.brabetix.streaming.realtime;

import android.text.format.Time;

import com.brabetix.binary.PacketBase;

public final class RealtimeTick {
	
	public int decimals;
	public boolean isBuy;
	public int volume;
	public double change;
	public double changeRate;
	public double price;
	public Time time;
	public String symbol;
	
	public static RealtimeTick[] parse(PacketBase packet) {
		int decimals;
		
		// Service type 0 always uses two decimals; other service types take the count from the
		// packet's extra byte.
		if (packet.serviceType == 0) {
			decimals = 2;
		} else {
			decimals = packet.extraByte;
		}
		
		// Raw integers are scaled down by 10 to the power of decimals. With decimals 2, a raw
		// 12345 becomes 123.45.
		double divisor = Math.pow(10, decimals);
		
		RealtimeTick[] data = new RealtimeTick[packet.priceList.length];
		for (int i = 0; i < packet.priceList.length; i++) {
			RealtimeTick tick = new RealtimeTick();
			
			tick.symbol = packet.symbol;
			tick.time = new Time();
			tick.time.set(packet.timeSec, packet.timeMin, packet.timeHour, 0, 0, 0);
			tick.isBuy = packet.dayFlags == 0;
			tick.price = packet.prevClose / divisor;
			tick.volume = packet.priceList[i];
			tick.change = packet.last / divisor;
			tick.changeRate = packet.high / divisor;
			tick.decimals = decimals;
			
			data[i] = tick;
		}
		
		return data;
	}
}
