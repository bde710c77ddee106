package jeux.dames.manager;

/**
 * In-memory game options; defaults are Medium with sound on and everything else off.
 */
public class Settings {

    private boolean soundEnabled = true;
    private Difficulty difficulty = Difficulty.Medium;
    private int level = 0;
    private boolean hints = false;
    private boolean animated = false;
    private boolean autoPlay = false;

    public Settings() {
    }

    public void setLevel(int level){
        this.level = level;
    }

    public void setDifficulty(Difficulty difficulty){
        this.difficulty = difficulty;
    }

    public void setSoundEnabled(boolean soundEnabled){
        this.soundEnabled = soundEnabled;
    }

    public boolean isSoundEnabled(){
        return soundEnabled;
    }

    public Difficulty getDifficulty(){
        return difficulty;
    }

    public void setHints(boolean hints){
        this.hints = hints;
    }

    public void setAnimated(boolean animated){
        this.animated = animated;
    }

    public boolean isHints(){
        return hints;
    }

    public void setAutoPlay(boolean autoPlay){
        this.autoPlay = autoPlay;
    }

    public boolean isAnimated(){
        return animated;
    }

    public boolean isAutoPlay(){
        return autoPlay;
    }

    public int getLevel(){
        return level;
    }


}
