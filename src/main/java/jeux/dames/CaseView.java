/*
 * Draws one board square as a frame whose background shows the square colour and whose images show
 * a piece and a hint. Each view holds a CaseModel set through setCaseData. The display methods
 * read its darkness, state and piece, and setCaseState also writes the state back into it. Clicks
 * on dark squares are passed to the CaseViewListener, while red flashes are handed to runnables
 * posted 200 ms later and piece blinking is ended by clearCase.
 */
package jeux.dames;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jeux.dames.model.Position;

public class CaseView extends FrameLayout implements OnClickListener{
    private CaseViewListener caseClickListener;
    /**
     * Starts as an empty model so reads work before setCaseData. setCaseData(null) makes it null,
     * after which getCoordinates, showPiece, refreshCase and onClick need a non-null cell set
     * again first.
     */
    private CaseModel caseData = new CaseModel();
    //UI references
    private FrameLayout caseLayout;
    private TextView coordinatesText;
    private TextView stateText;
    private ImageView pieceImage;
    private ImageView hintImage;
    /**
     * Created by startBlinking; clearCase ends it but keeps the reference.
     */
    private ObjectAnimator animator;

    public CaseView(Context context){   this(context, null); }

    //constructor
    public CaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_case, this, true);

        //keep reference to UI objects
        caseLayout = (FrameLayout) findViewById(R.id.layout_case);
        coordinatesText = (TextView) findViewById(R.id.txt_coordinates);
        stateText = (TextView) findViewById(R.id.txt_state);
        pieceImage = (ImageView) findViewById(R.id.img_piece);
        hintImage = (ImageView) findViewById(R.id.img_hint);
        //hide optional components
        coordinatesText.setVisibility(View.INVISIBLE);
        stateText.setVisibility(View.INVISIBLE);
        pieceImage.setVisibility(View.INVISIBLE);
        hintImage.setVisibility(View.INVISIBLE);

        //listen to clicks
        setOnClickListener(this);
    }

    //public methods
    public void refreshColor(){
        //set case color according to cell color
        if(caseData != null)
            setCaseColor(caseData.isDark() ? R.color.color2 : R.color.color1);
    }
    public void showPiece(){
        // Writes the model's current state back to it and refreshes the state letter before the
        // piece image is chosen.
        setCaseState(caseData.getState());
        if(caseData.getPiece() != null){
            pieceImage.setVisibility(View.VISIBLE);
            pieceImage.setImageResource(caseData.getPiece().isUserSide() ? R.drawable.ic_piece_brown : R.drawable.ic_piece_black);
            // Replaces the plain image chosen above when the piece is a dame, keeping the same
            // side colour.
            if(caseData.getPiece().isDame()) pieceImage.setImageResource(caseData.getPiece().isUserSide() ? R.drawable.ic_piece_brown_dama : R.drawable.ic_piece_black_dama);
        }else pieceImage.setVisibility(View.INVISIBLE);
    }
    public void clearCase(){
        if(animator != null){
            // Stops the blink and restores full opacity so a piece shown later on this square is
            // not left faded.
            animator.end();
            pieceImage.setAlpha(1f);
        }
        pieceImage.setVisibility(View.INVISIBLE);
        if(caseData != null) setCaseState(caseData.getState());
        refreshColor();
    }
    public void refreshCase(){
        if(caseData.getPiece() == null)
            clearCase();
        else
            showPiece();
    }
    public void highlightMove(){
        setCaseColor(R.color.holo_blue_bright);
    }
    public void flashWrong(){
        setCaseColor(R.color.holo_red_light);
        // After 200 ms FlashRunnable runs on the thread that created the Handler, which must have
        // a Looper.
        new Handler().postDelayed(new FlashRunnable(this), 200);
    }
    public void startBlinking(){
        // Fades the piece image between opaque and transparent every 300 ms, reversing forever
        // until clearCase ends it.
        animator = ObjectAnimator.ofFloat(pieceImage, "alpha", 1, 0);
        animator.setDuration(300);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    public CaseModel getCaseData() {
        return caseData;
    }

    public Position getCoordinates(){   return caseData.getPosition();    }
    public void flashSelection(){
        setCaseColor(R.color.holo_red_light);
        // Same red flash as flashWrong, but RefreshRunnable runs after the 200 ms delay instead.
        new Handler().postDelayed(new RefreshRunnable(this), 200);
    }
    public void highlightSelected(){    setCaseColor(R.color.holo_blue_dark);   }
    public void resetColor(){
        if(caseData != null) setCaseColor(caseData.isDark() ? R.color.color2 : R.color.color1);
    }
    public void showHint(){
        hintImage.setVisibility(View.VISIBLE);
        hintImage.setImageResource(R.drawable.validate_white);
    }
    public void hideHint(){ hintImage.setVisibility(INVISIBLE); }

    //notify listener when a dark case is clicked
    @Override
    public void onClick(View clickedView){
        // Light squares never reach the listener; the cast holds because this view registered
        // itself as its own click listener.
        if(caseData.isDark() && caseClickListener != null){
            CaseView cell = (CaseView) clickedView;
            caseClickListener.onCaseClicked(cell);
        }
    }

    public void setCaseColor(int id){   caseLayout.setBackgroundColor(ContextCompat.getColor(getContext(), id));   }
    public void setCaseData(CaseModel cell){
        //set local model
        caseData = cell;
        //update view model
        if(cell != null){

            setCoordinates(cell.getPosition());
            setCaseState(caseData.getState());
            // For a null cell only clearCase runs, which hides the piece and skips the steps that
            // read the model.
            if(caseData.getPiece() != null) showPiece();else clearCase();
        }else clearCase();
    }

    public void setCaseState(CellState state){
        caseData.setState(state);
        // Only the first letter of the state name is shown, so Playable shows P.
        stateText.setText(state.toString().charAt(0) + "");
    }

    /**
     * Text joins row and column, so row 2 column 5 shows 25; the colour is refreshed because a
     * newly bound model may differ in darkness.
     */
    public void setCoordinates(Position coordinates){   coordinatesText.setText(coordinates.row + "" + coordinates.column);   refreshColor();   }

    public void setOnCaseClickListener(CaseViewListener caseClickListener){
        this.caseClickListener = caseClickListener;
    }
}
