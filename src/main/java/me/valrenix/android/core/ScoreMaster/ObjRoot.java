/*
 * Builds and hosts one play session. It paints the white upper half of the screen, scales the note
 * bitmaps to the screen size and assembles a note list. It then turns that list into an OtoGakufu
 * and creates the ObjScore that runs the game. In "fuyomi" mode the notes, clef, key, speed and
 * hyousi come from the selected song; in other modes the notes are random. update, draw, doCommand
 * and release forward to that ObjScore.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import me.valrenix.android.lib.game.FRect;
import me.valrenix.android.lib.game.GameEvent;
import me.valrenix.android.lib.game.GameObject;

public class ObjRoot extends GameObject<ScoreMasterGameContext> {
	FRect<ScoreMasterGameContext> background;
	ObjScore<ScoreMasterGameContext> objScore;

	ObjRoot(ScoreMasterGameContext gcon) {
		super(gcon);
		background=new FRect<ScoreMasterGameContext>(gcon,0,0,gcon.width,gcon.height/2.0f);
		background.setColor(Color.WHITE);
		
		float unit=Diss.unit(gcon.height);
		GL.i().initBitmaps(unit);//拡大縮小の指定
		int hyousi=44;
		ArrayList<OtoOnpuBase> list=new ArrayList<OtoOnpuBase>();
		// The selected song's settings replace the global ones before any note is built, so later
		// readers of GL see the song's clef, key and speed.
		if(GL.i().getMode().equals("fuyomi")){
			Song song=GL.i().songs.get(GL.i().song_num);
			hyousi=song.hyousi;
			GL.i().overrideSongConfig(song.clef, song.accmode, song.key, song.speed, song.hyousi);
			for(int i=0;i<song.data.size();i++){
				// SongData entries become pitched OtoOnpu notes; every other entry becomes an
				// OtoKyufu carrying only its type and dotted flag.
				if(song.data.get(i) instanceof SongData){
					list.add(new OtoOnpu(song.data.get(i).type
							, ((SongData)song.data.get(i)).code
							, song.key
							, song.data.get(i).dotted
							, song.accmode));
				}else{
					list.add(new OtoKyufu(song.data.get(i).type, song.data.get(i).dotted));
				}
			}
		}else{
			// Without a song, measurenumber × 4 random notes are made, and the hyousi is fixed at
			// 44.
			generateNotes(gcon,list,GL.i().measurenumber*4);
			hyousi=44;
		}
		OtoGakufu gakufu=new OtoGakufu(GL.i().gamespeed,OtoOnpuBase.decode(list)
				,hyousi);
		objScore=new ObjScore<ScoreMasterGameContext>(gcon,gakufu);
		objScore.setFocusable(true);
	}

	/**
	 * Appends notesnum undotted notes of type 4, using the global key signature and accmode. When
	 * accmode is Pref.accmode_none the code comes from generateRandomNorinjiNote, otherwise from
	 * generateRandomNote.
	 */
	private static void generateNotes(ScoreMasterGameContext gcon,ArrayList<OtoOnpuBase> list, int notesnum) {
        int code;
		for(int i=0;i<notesnum;i++){
            if(GL.i().accmode==Pref.accmode_none)
                code=GL.i().generateRandomNorinjiNote();
            else
                code=GL.i().generateRandomNote();
			list.add(new OtoOnpu(4
					,code
					,GL.i().keysignature
					,false
					,GL.i().accmode));
		}
	}

	@Override
	public void update(long millis) {
		objScore.update(millis);
	}

	@Override
	public void draw(long millis, Canvas c) {
		background.draw(millis, c);
		objScore.draw(millis, c);
	}

	/**
	 * Always reports the event as handled, whatever ObjScore does with it.
	 */
	@Override
	public boolean doCommand(GameEvent e) {
		objScore.doCommand(e);
		return true;
	}

	@Override
	public void release() {
		objScore.release();
	}
}
