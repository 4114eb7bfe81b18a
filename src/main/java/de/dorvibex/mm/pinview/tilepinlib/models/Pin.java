/*
 * Models a pin by id and relative position and converts it to and from the text form
 * 'id;relPosX;relPosY'; the output of serialize parses back through deserialize.
 */
package de.dorvibex.mm.pinview.tilepinlib.models;

import de.dorvibex.mm.pinview.tilepinlib.tools.StringHelper;

public class Pin {

    public static Pin deserialize(String data) {

        if (StringHelper.isEmpty(data)) {
            throw new IllegalArgumentException("input can't be null or empty");
        }

        // String.split drops trailing empty parts, so '5;1.0;' yields two parts and the length
        // check below rejects it.
        final String[] splittedData = data.split(";");

        if (splittedData.length != 3) {
            throw new IllegalArgumentException("input doesn't have the right format. Expected: 'id;relPosX;relPosY'");
        }

        // Number parsing throws NumberFormatException on a bad part; for example '7;12.5;40.0'
        // becomes id 7, x 12.5 and y 40.0.
        long id = Long.parseLong(splittedData[0]);
        float x = Float.parseFloat(splittedData[1]);
        float y = Float.parseFloat(splittedData[2]);

        return new Pin(id, x, y);
    }

    public static String serialize(long id, float x, float y) {

        return String.valueOf(id) + ";" + String.valueOf(x) + ";" + String.valueOf(y);
    }

    public static String serialize(Pin pin) {

        return serialize(pin.id, pin.relPosX, pin.relPosY);
    }

    public final long id;
    public final float relPosX;
    public final float relPosY;

    public Pin(long id, float relPosX, float relPosY) {

        this.id = id;
        this.relPosX = relPosX;
        this.relPosY = relPosY;
    }

    public String serialize() {

        return serialize(this);
    }
}
