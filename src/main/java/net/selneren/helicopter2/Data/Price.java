/*
 * Looks up prices from parallel arrays in which the id at index i costs the price at index i, so
 * Stage3 costs stagePrice[2]. Ids that are not in a list cost 0, which Disk treats as free and
 * always unlocked.
 */
package net.selneren.helicopter2.Data;

import net.selneren.helicopter2.Stages.GameStage;

public class Price {
    private static final String[] playerId = {"Player1", "Player2", "Player3"};
    private static final String[] stageId = {"Stage1", "Stage2", "Stage3","Stage4","Stage5","Stage6"};
    private static final int[] playerPrice = {0, 10, 20};
    private static final int[] stagePrice = {0, 20, 35, 50,80,50};
    public static String getPreviousPlayerId(PlayerObject po) {
       return "";
    }

    /**
     * Returns the id one place earlier, so Stage3 at index 2 gives Stage2; the first stage and
     * unknown ids both map to index 0 and give null.
     */
    public static String getPreviousStageId(GameStage s) {
        int i = getStageIndex(s);
        if (i > 0 && i < stageId.length) {
            return stageId[i-1];
        } else
            return null;
    }

    public static int getPlayerPrice(PlayerObject po) {
        for (int i = 0; i < playerId.length; ++i) {
            if (playerId[i].equals(po.getId()))
                return playerPrice[i];
        }
        return 0;
    }

    public static int getStageIndex(GameStage s) {
        for (int i = 0; i < stageId.length; ++i) {
            if (s.getId().equals(stageId[i]))
                return (i);
        }
        // No match also returns 0, the same index as the first stage.
        return 0;
    }

    public static int getStagePrice(GameStage s) {
        for (int i = 0; i < stageId.length; ++i) {
            if (s.getId().equals(stageId[i]))
                return stagePrice[i];
        }
        return 0;
    }

    public static int getStagePrice(String id) {
        for (int i = 0; i < stageId.length; ++i) {
            if (id.equals(stageId[i]))
                return stagePrice[i];
        }
        return 0;
    }
}
