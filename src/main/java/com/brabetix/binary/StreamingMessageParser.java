/*
 * Splits a byte stream into length-prefixed frames and sends each frame to a parser chosen by its
 * service id. splitMessages cuts the input into whole frames, and each frame keeps its two-byte
 * length prefix. parseMessage reads the byte after that prefix to pick which Response type parses
 * the full frame. It expects a frame that still starts with its prefix, which is what
 * splitMessages yields; a trailing partial frame is left out of the split.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

public class StreamingMessageParser {

    private static final Logger log = org.slf4j.LoggerFactory.getLogger(StreamingMessageParser.class);

    /**
     * Returns null for service id 30 and for ids that reach the default case, such as 7, 12, 15 or
     * 31; the default case also logs a warning, and callers must handle the null.
     */
    public static Response parseMessage(byte[] data) {
        // At least three bytes are needed so that data[2] exists; shorter or null input throws
        // rather than returning null.
        if (null == data || data.length < 3) {
            throw new IllegalArgumentException("Cannot parse message data(null or length < 3");
        }

        // service id follows the 2-byte length prefix
        byte id = data[2];

        Response ret = null;
        // Each case hands the whole frame, length prefix included, to that type's own parser.
        switch (id) {
            case 1:
                ret = DataRecord.parse(data);
                break;
            case 2:
                ret = BinaryPacket.parse(data);
                break;
            case 3:
                ret = ServiceInfo.fromBytes(data);
                break;
            case 4:
                ret = ResponseInfo.fromBytes(data);
                break;
            case 5:
                ret = ChannelInfo.fromBytes(data);
                break;
            case 6:
                ret = SessionRules.parse(data);
                break;
            case 8:
                ret = Notice.parse(data);
                break;
            case 9:
                ret = Heartbeat.parse(data);
                break;
            case 10:
                ret = ContractSpec.parse(data);
                break;
            case 11:
                ret = ProductSpec.parse(data);
                break;
            case 13:
                ret = SymbolGroupResponse.parse(data);
                break;
            case 14:
                ret = StockInfoResponse.parse(data);
                break;
            case 16:
                ret = ListingInfo.fromBytes(data);
                break;
            case 17:
                ret = PriceHistoryResponse.parse(data);
                break;
            case 18:
                ret = MarketHolidays.parse(data);
                break;
            case 19:
                ret = ExchangeStatusResponse.parse(data);
                break;
            case 20:
                ret = OrderResponse.parse(data);
                break;
            case 21:
                ret = TradingCalendar.parse(data);
                break;
            case 22:
                ret = AuthResponse.parse(data);
                break;
            case 23:
                ret = SessionResponse.parse(data);
                break;
            case 24:
                ret = TradeRules.parse(data);
                break;
            case 25:
                ret = ContractSpecResponse.parse(data);
                break;
            case 26:
                ret = ProductInfo.fromBytes(data);
                break;
            case 27:
                ret = QuoteMessage.parse(data);
                break;
            case 28:
                ret = InfoMessage.parse(data);
                break;
            case 29:
                ret = SymbolList.fromBytes(data);
                break;
            case 30:
                // Id 30 is accepted without a warning but builds no object, so the method returns
                // null for it.
                break;
            case 32:
                ret = IntradayChart.fromBytes(data);
                break;
            default:
                // The id is a signed byte, so a value above 127 arrives here as a negative number.
                log.warn("Unknown service id: {}", id);
                break;
        }

        return ret;
    }

    /**
     * Returns complete frames in order. A final frame whose declared length runs past the end, or
     * a lone trailing byte, is dropped without error, so a caller buffering a stream must keep the
     * unconsumed tail itself. Example: the bytes 00 03 A B C 00 05 X give one 5-byte frame, and
     * the last three bytes are ignored.
     */
    public static List<byte[]> splitMessages(byte[] data) throws IOException {
        List<byte[]> ret = new ArrayList<byte[]>();

        int index = 0;
        // The stream and index advance together: each pass reads exactly the bytes it adds to
        // index, so index always equals the stream position.
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

        // each message starts with a 2-byte length that excludes the prefix itself
        while (index < data.length) {
            byte[] buf;

            // Marking before reading the length lets reset rewind to the frame start, so readFully
            // copies the prefix into the frame as well.
            input.mark(1);
            // Fewer than two bytes left means there is no complete length prefix, so the loop
            // stops.
            if (index + 2 > data.length) {
                break;
            }

            // The length is read as unsigned, so every prefix value from 0 to 65535 counts as a
            // positive size.
            int packetSize = input.readUnsignedShort();
            input.reset();

            // The declared length excludes its own two bytes, hence the +2 in both the bounds
            // check and the frame size. A zero length still yields a two-byte frame holding only
            // the prefix, so the loop keeps moving.
            if (index + packetSize + 2 <= data.length) {
                packetSize += 2;
                buf = new byte[packetSize];
                input.readFully(buf);
                ret.add(buf);
            } else {
                break;
            }

            index += buf.length;
        }

        return ret;
    }
}
