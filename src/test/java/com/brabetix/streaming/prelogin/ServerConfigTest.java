/*
 * Parses the pre-login reply with ServerConfig as plain JUnit tests, with no Android runtime. The
 * constructor reads a "JSON|"-prefixed body into the instance's broker list and force-update
 * message. It also sets static values: server time, the notification sender id,
 * TrackerConfig.siteId, PageTracker.enabled and the announcement with its shown flag. Those
 * statics are shared across the tests in this class.
 */
package com.brabetix.streaming.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabetix.streaming.config.PageTracker;
import com.brabetix.streaming.config.TrackerConfig;

import org.junit.Test;

/** The pre-login reply: brokers, server time, forced update, announcement and tracker settings. */
public class ServerConfigTest {

    /**
     * The force-update text and the announcement are spliced into the JSON raw, and the broker id
     * and name carry padding so that trimming can be checked.
     */
    private static String reply(String forceUpdate, String announcement) {
        return "JSON|{\"BrokerList\":[{\"BrokerID\":\" 011 \",\"BrokerName\":\"KS \"}],"
                + "\"ServerTime\":\"16/12/2026 11:00:00\","
                + "\"VersionInfo\":{\"ForceUpdateMsg\":\"" + forceUpdate + "\",\"Announcement\":\"" + announcement
                + "\",\"ReponsiveOpenAccount\":\"Y\"},"
                + "\"TrackerInfo\":{\"URL\":\"http://localhost:18080/piwik.php\",\"SiteID\":\"7\",\"PageTrack\":\"1\"},"
                + "\"NotiSenderID\":\"12345\"}";
    }

    @Test
    public void preLoginReplyGivesBrokersAndServerValues() {
        // A force-update message of a single space counts as none and leaves the field null.
        ServerConfig config = new ServerConfig(reply(" ", "Welcome"));
        assertEquals(1, config.brokers.size());
        assertEquals("011", config.brokers.get(0).brokerId);
        assertEquals("KS", config.brokers.get(0).brokerName);
        assertEquals("16/12/2026 11:00:00", ServerConfig.serverTime);
        assertEquals("12345", ServerConfig.notiSenderId);
        assertNull(config.forceUpdateMessage);
        // The SiteID string "7" is read as the int 7, and PageTrack "1" turns PageTracker.enabled
        // on.
        assertEquals(7, TrackerConfig.siteId);
        assertTrue(PageTracker.enabled);
    }

    @Test
    public void brokerListedWithoutANameIsSkippedAndTheRestIsRead() {
        // The replace puts a broker with id "099" and no name ahead of KS; that entry is dropped
        // and KS is still read.
        ServerConfig config = new ServerConfig(reply("Please update", "Welcome").replace("[{", "[{\"BrokerID\":\"099\"},{"));
        assertEquals(1, config.brokers.size());
        assertEquals("KS", config.brokers.get(0).brokerName);
        assertEquals("Please update", config.forceUpdateMessage);
    }

    @Test
    public void forceUpdateMessageIsKeptTrimmed() {
        assertEquals("Please update", new ServerConfig(reply(" Please update ", "Welcome")).forceUpdateMessage);
    }

    @Test
    public void announcementIsShownAgainOnlyWhenItChanges() {
        // The announcement and its shown flag are static, so marking it shown and then parsing the
        // same text leaves it shown.
        new ServerConfig(reply("", "Holiday on Monday"));
        ServerConfig.markAnnouncementShown();
        new ServerConfig(reply("", "Holiday on Monday"));
        assertTrue(ServerConfig.isAnnouncementShown());

        // Different text replaces the announcement and clears the shown flag.
        new ServerConfig(reply("", "Market closes early"));
        assertEquals("Market closes early", ServerConfig.getAnnouncement());
        assertFalse(ServerConfig.isAnnouncementShown());
    }

    @Test
    public void replyThatIsNotJsonGivesNoBrokers() {
        // A reply starting "F|" rather than "JSON|" yields an empty broker list and a null message
        // instead of an exception.
        ServerConfig config = new ServerConfig("F|Server maintenance");
        assertTrue(config.brokers.isEmpty());
        assertNull(config.forceUpdateMessage);
    }
}
