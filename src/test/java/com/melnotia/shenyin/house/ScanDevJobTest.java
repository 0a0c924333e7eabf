/*
 * Drives ScanDevActivity under Robolectric from its network probe to the QR scanner. The test
 * gives the phone a Wi-Fi address and binds a UDP socket for another host of the same /24 so the
 * activity's probe can be caught. It then checks that the first "scan" log line equals the ARP
 * table read directly from /proc/net/arp. Next it taps the scan icon and builds the
 * CustomCaptureActivity that was started, twice. With no camera frame, the back button finishes
 * it. With a generated QR image handed to CaptureHelper through a system property, the test waits
 * for the decoded text to show as a toast.
 */
package com.melnotia.shenyin.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.CaptureHelper;
import com.melnotia.shenyin.house.network.Servers;
import com.melnotia.shenyin.house.ui.CustomCaptureActivity;
import com.melnotia.shenyin.house.ui.ScanDevActivity;
import com.melnotia.shenyin.house.util.UDPThread;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScanDevJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void scanProbesTheSubnetReportsTheArpTableAndReadsAQrCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone is on the loopback range; another host of that /24 listens for the probe
        InetAddress phone = InetAddress.getByName(Servers.HOST);
        // Only byte 3, the last octet of the four-byte IPv4 address, is replaced, so other keeps
        // the phone's first three octets and sits in its /24.
        byte[] other = phone.getAddress();
        other[3] = 7;
        // The shadow WifiInfo carries the phone's address and is installed as the connection info,
        // so the activity reads that address from WifiManager.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(phone);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);

        ScanDevActivity scan;
        // The socket is bound before the activity is set up, because the probe may go out during
        // setup and a datagram with no listener is lost.
        try (DatagramSocket host = new DatagramSocket(
                new InetSocketAddress(InetAddress.getByAddress(other), UDPThread.PORT))) {
            // Without this timeout, receive would block forever if no probe came; with it, a
            // missing probe throws and fails the test after ten seconds.
            host.setSoTimeout(10_000);
            scan = Robolectric.buildActivity(ScanDevActivity.class).setup().get();
            // The 64-byte buffer cuts off longer datagrams; the test only needs one to arrive on
            // the port.
            DatagramPacket probe = new DatagramPacket(new byte[64], 64);
            host.receive(probe);
        }
        // The report is logged from background work, so waitFor keeps idling the main looper until
        // the "scan" tag has an entry.
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("scan").isEmpty());
        // The comparison is on text, so it holds only when the app logs the same entries in the
        // order that HashMap.toString gives.
        assertEquals(arpTable().toString(), ShadowLog.getLogsForTag("scan").get(0).msg);

        // Granted before the click, so the camera check made on tapping the scan icon already
        // finds the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        scan.findViewById(R.id.ivScan).performClick();
        // getNextStartedActivity takes the intent off the queue, and the same intent is reused for
        // both capture screens below.
        Intent capture = shadowOf(scan).getNextStartedActivity();
        assertEquals(CustomCaptureActivity.class.getName(), capture.getComponent().getClassName());

        // The camera sees nothing; the user goes back
        System.clearProperty(CaptureHelper.FRAME_PROPERTY);
        // The frame property was cleared just before, so this CaptureHelper has no image to decode
        // and the screen stays idle.
        CustomCaptureActivity idle = Robolectric.buildActivity(CustomCaptureActivity.class, capture).setup().get();
        idle.findViewById(R.id.ivLeft).performClick();
        assertTrue(idle.isFinishing());

        // The camera sees a QR code
        BitMatrix matrix = new QRCodeWriter().encode("SY:A1:20240001", BarcodeFormat.QR_CODE, 240, 240);
        // Width and height match the 240×240 matrix; each pixel is black where matrix.get(x, y) is
        // set and white otherwise, with x as the column.
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // TemporaryFolder deletes the file after the test.
        File png = folder.newFile("frame.png");
        ImageIO.write(image, "png", png);
        // CaptureHelper takes the path of the camera frame from this property, so it must be set
        // before the next activity is built.
        System.setProperty(CaptureHelper.FRAME_PROPERTY, png.getPath());
        try {
            Robolectric.buildActivity(CustomCaptureActivity.class, capture).setup();
            // The toast shows the same string that was encoded, which proves the image decoded
            // into onResultCallback's text.
            TestSupport.waitFor(() -> "SY:A1:20240001".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Cleared in finally so that no later test sees a leftover frame, even when the wait
            // times out.
            System.clearProperty(CaptureHelper.FRAME_PROPERTY);
        }
    }

    /** IP → MAC of the kernel's ARP table, read apart from the app. */
    private static Map<String, String> arpTable() throws Exception {
        Map<String, String> table = new HashMap<>();
        // Readable only on Linux; elsewhere the path is missing and readAllLines throws.
        List<String> lines = Files.readAllLines(Paths.get("/proc/net/arp"));
        // subList(1, …) skips the header row; a file with only a header yields an empty map.
        for (String line : lines.subList(1, lines.size())) {
            // In this file column 0 is the IP address and column 3 the hardware address.
            String[] columns = line.trim().split("\\s+");
            if (!columns[3].equals("00:00:00:00:00:00")) {
                // A repeated IP address would overwrite the earlier row.
                table.put(columns[0], columns[3]);
            }
        }
        return table;
    }
}
