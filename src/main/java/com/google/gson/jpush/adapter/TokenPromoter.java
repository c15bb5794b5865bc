/*
 * Turns a pending object member name into a value token so the name can be read like a string
 * value. Tree readers handle this themselves; for a stream reader the peeked token code is
 * rewritten in place. Any other token raises an IllegalStateException whose text is assembled from
 * the four-entry STRINGS table filled in by the static initializer.
 */
package com.google.gson.jpush.adapter;

import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonReader;

final class TokenPromoter extends JsonReaderInternalAccess {
    @Override
    public final void promoteNameToValue(JsonReader reader) {
        // JsonTreeReader keeps its own token state, so it runs its own promoteNameToValue and the
        // code below is skipped.
        if (reader instanceof JsonTreeReader) {
            ((JsonTreeReader) reader).promoteNameToValue();
            return;
        }
        int tokenKind = reader.peeked;
        // A zero peeked code makes doPeek compute the next token before the comparisons below.
        if (tokenKind == 0) {
            tokenKind = reader.doPeek();
        }
        // Only three codes are accepted, mapped 13 to 9, 12 to 8 and 14 to 10; the reader's peeked
        // field is overwritten, not advanced.
        if (tokenKind == 13) {
            reader.peeked = 9;
        } else if (tokenKind == 12) {
            reader.peeked = 8;
        } else if (tokenKind == 14) {
            reader.peeked = 10;
        } else {
            // The message joins table entries 2, 1, 0 and 3 around the current token, line, column
            // and path.
            throw new IllegalStateException(new StringBuilder(STRINGS[2]).append(reader.peek()).append(STRINGS[1]).append(reader.getLineNumber()).append(STRINGS[0]).append(reader.getColumnNumber()).append(STRINGS[3]).append(reader.getPath()).toString());
        }
    }

    /**
     * Holds four entries and is assigned only after the static initializer has filled all of them.
     */
    private static final String[] STRINGS;

    // Decodes the XOR-obfuscated string table.
    static {
        // A state machine fills the four slots in order 0, 1, 2, 3: stage starts at -1 and moves
        // up one with each finished string, while index names the next slot.
        String[] target = new String[4];
        String encoded = "";
        int stage = -1;
        String[] strings = target;
        int index = 0;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int ready;
            if (length <= 1) {
                pos = 0;
                ready = 0;
            } else {
                pos = 0;
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // Each character is XORed with one of five fixed keys chosen by its
                        // position modulo 5, one character per trip through this loop.
                        switch (keyPos % 5) {
                            case 0:
                                key = 110;
                                break;
                            case 1:
                                key = 83;
                                break;
                            case 2:
                                key = 97;
                                break;
                            case 3:
                                key = 76;
                                break;
                            default:
                                key = 115;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyPos + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    ready = 1;
                    continue;
                }
                // When pos reaches the length, every character has been transformed once, and the
                // interned result goes into the current slot.
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    switch (stage) {
                        case 0:
                            target[index] = decoded;
                            encoded = "";
                            index = 2;
                            target = strings;
                            stage = 1;
                            continue outer;
                        case 1:
                            target[index] = decoded;
                            index = 3;
                            target = strings;
                            encoded = "";
                            stage = 2;
                            continue outer;
                        case 2:
                            target[index] = decoded;
                            // Only the last stage assigns STRINGS and leaves the outer loop.
                            STRINGS = strings;
                            break outer;
                        default:
                            target[index] = decoded;
                            encoded = "";
                            index = 1;
                            target = strings;
                            stage = 0;
                            continue outer;
                    }
                }
                ready = 0;
            }
        }
    }
}
