package com.telvafen.servicestaff.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import java.util.Locale;

/**
 * Sets up NFC foreground dispatch for the card screen. Constructing it fills the static adapter,
 * pending intent, filters and tech list that the screen passes to enableForegroundDispatch in
 * onResume; a scanned card then arrives in the screen's onNewIntent, and readNFCId gives its id.
 * Without NFC hardware the adapter stays null and the screen skips dispatch; with NFC switched
 * off the user is sent to the NFC settings.
 */
public class NfcUtils {

    public static NfcAdapter mNfcAdapter;
    public static PendingIntent mPendingIntent;
    public static IntentFilter[] mIntentFilter;
    public static String[][] mTechList;

    /**
     * @param activity    the screen that receives scanned cards (started again as single top)
     * @param requestCode request code of the pending intent
     */
    public NfcUtils(Activity activity, int requestCode) {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (mNfcAdapter == null) {
            Toast.makeText(activity, "设备不支持NFC", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mNfcAdapter.isEnabled()) {
            Toast.makeText(activity, "请在系统设置中先启用NFC功能", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        }
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The system adds the tag to this intent, so it must stay mutable from Android 12 on.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        mPendingIntent = PendingIntent.getActivity(activity, requestCode, intent, flags);
        mIntentFilter = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        };
        mTechList = new String[][]{
                {NfcA.class.getName()}, {NfcB.class.getName()}, {NfcF.class.getName()},
                {NfcV.class.getName()}, {IsoDep.class.getName()}, {MifareClassic.class.getName()},
                {MifareUltralight.class.getName()}, {Ndef.class.getName()}
        };
    }

    /**
     * The scanned card's id as upper-case hex, two digits per byte in the order the tag gives
     * them ("04A1B2C3"); "" when the intent carries no tag.
     */
    public static String readNFCId(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return "";
        }
        return toHex(tag.getId());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
