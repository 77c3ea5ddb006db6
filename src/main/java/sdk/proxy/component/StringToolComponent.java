/*
 * Small string helpers: a blank check and an MD5 hex digest.
 */
package sdk.proxy.component;

import com.dratetor.router.component.ServiceComponent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import sdk.proxy.protocol.StringToolProtocol;

public class StringToolComponent extends ServiceComponent implements StringToolProtocol {

    @Override
    public boolean isEmpty(String text) {
        // Whitespace-only text counts as empty: "  " trims to length 0 and gives true.
        return text == null || text.trim().length() == 0;
    }

    @Override
    public String MD5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // "%02x" gives each byte two lower-case digits, so 0x0a becomes "0a" and a
                // negative byte prints as its unsigned pair; 16 bytes make 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
