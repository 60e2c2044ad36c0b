// Stand-in for Pixelmon's client data: the player's balance, set by the stand-in client.
package com.pixelmonmod.pixelmon.storage;

import java.math.BigDecimal;

public class ClientData {
    public static BigDecimal playerMoney = BigDecimal.ZERO;
}
