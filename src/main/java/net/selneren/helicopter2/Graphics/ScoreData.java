/*
 * Tracks the current run's score and coins and forwards each change to a Disk instance that keeps
 * the stored score and coin totals.
 */
package net.selneren.helicopter2.Graphics;

import net.selneren.helicopter2.Data.Disk;

public class ScoreData{
    float Score;
    int coin;
    Disk disk;

    public ScoreData(){
        this.disk=new Disk();

    }

    public void addScore(float amount){
        this.Score+=amount;
        checkScore();
    }

    public int getScore(){
        return (int) this.Score;
    }

    public int getCurrentCoin(){
        return this.coin;
    }

    public int getHighestScore(){
        return this.disk.getScore();
    }

    public void addCoin(int amount){
        this.coin+=amount;
        // The run count and the disk total grow by the same amount.
        this.disk.addCoins(amount);
    }

    public int getCoin(){
        return this.disk.getCoin();
    }

    private void checkScore(){
        // Runs on every addScore, and the float score is truncated, so 12.7 is passed as 12.
        this.disk.setScore((int) this.Score);
    }
}
