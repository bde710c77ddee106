/*
 * Getter and setter pairs over plain fields; nothing here checks the values stored.
 */
package jeux.dames.manager;

/**
 * In-memory game options, named after the setup page's switchers; defaults are Medium with the
 * user beginning, an unlimited series and every rule off.
 */
public class Settings {

    /**
     * Read by callers to pick the starting player; the manager itself takes the index passed to
     * start.
     */
    private boolean userBegins = true;
    private Difficulty difficulty = Difficulty.Medium;
    private int numberOfMatches = 0;
    /**
     * The three rule flags are independent of one another, each with its own setter and is-getter.
     */
    private boolean neffakh = false;
    private boolean koul = false;
    private boolean ydak = false;

    public Settings() {
    }

    /**
     * Any int is stored as given, including negatives.
     */
    public void setNumberOfMatches(int numberOfMatches){
        this.numberOfMatches = numberOfMatches;
    }

    /**
     * The value is stored as given, null included.
     */
    public void setDifficulty(Difficulty difficulty){
        this.difficulty = difficulty;
    }

    public void setUserBegins(boolean userBegins){
        this.userBegins = userBegins;
    }

    public boolean isUserBegins(){
        return userBegins;
    }

    public Difficulty getDifficulty(){
        return difficulty;
    }

    public void setNeffakh(boolean neffakh){
        this.neffakh = neffakh;
    }

    public void setKoul(boolean koul){
        this.koul = koul;
    }

    public boolean isNeffakh(){
        return neffakh;
    }

    public void setYdak(boolean ydak){
        this.ydak = ydak;
    }

    public boolean isKoul(){
        return koul;
    }

    public boolean isYdak(){
        return ydak;
    }

    public int getNumberOfMatches(){
        return numberOfMatches;
    }


}
