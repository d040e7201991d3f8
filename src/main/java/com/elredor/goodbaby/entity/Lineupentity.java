/*
 * Holds player beans nested under InfoBean: FirstBean contains ZhuduiBean and SubstituteBean
 * contains ZhuduiBeanX, and these two innermost classes are the only ones with fields. Both carry
 * the same two strings, a player name and a player image, but as separate types a list of one
 * cannot be used where the other is expected.
 */
package com.elredor.goodbaby.entity;

/**
 * 阵容
 */
public class Lineupentity {

    public static class InfoBean {

        public static class FirstBean {

            public static class ZhuduiBean {

                private String playerName;
                private String playerImage;

                public String getPlayerName() {
                    return playerName;
                }

                public String getPlayerImage() {
                    return playerImage;
                }
            }
        }

        public static class SubstituteBean {

            public static class ZhuduiBeanX {

                private String playerName;
                private String playerImage;

                public String getPlayerName() {
                    return playerName;
                }

                public String getPlayerImage() {
                    return playerImage;
                }
            }
        }
    }
}
