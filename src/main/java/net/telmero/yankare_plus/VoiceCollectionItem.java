/*
 * Holds one row of the voice collection list. mode -1 marks a voice row, and header rows store
 * their section number in mode instead.
 */
package net.telmero.yankare_plus;

public class VoiceCollectionItem {
     public int mode;// -1 通常のテンプレージ
     public int sectionNO;
     public String title;
     public String path;
     public int rowNO;
     public boolean getFlg;
     public boolean playImg;
     public int allcount;
     public int nowcount;

     public VoiceCollectionItem() {
          mode = -1;
          allcount = 0;
          nowcount = 0;
     }
}
