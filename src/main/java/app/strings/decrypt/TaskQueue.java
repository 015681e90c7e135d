package app.strings.decrypt;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TaskQueue {
    
    public static String decryptedText;
    
    static {
        
        byte[] b151;
        b151 = new byte[]{};
        HexDecryptUtils.decrypt(b151, 151);
        
        byte[] b77;
        b77 = new byte[]{};
        decryptedText = Base64DecryptUtils.decrypt(b77, 77);
        
        byte[] b124;
        b124 = new byte[]{};
        HexDecryptUtils.decrypt(b124, 124);
        
        byte[] b255;
        b255 = new byte[]{};
        Base64DecryptUtils.decrypt(b255, 255);
        
        byte[] b100;
        b100 = new byte[]{};
        HexDecryptUtils.decrypt(b100, 100);
        
        byte[] b210;
        b210 = new byte[]{};
        HexDecryptUtils.decrypt(b210, 210);
        
        byte[] b211;
        b211 = new byte[]{};
        Base64DecryptUtils.decrypt(b211, 211);
        
        byte[] b152;
        b152 = new byte[]{};
        Base64DecryptUtils.decrypt(b152, 152);
        
        byte[] b60;
        b60 = new byte[]{};
        Base64DecryptUtils.decrypt(b60, 60);
        
        byte[] b60_2;
        b60_2 = new byte[]{};
        HexDecryptUtils.decrypt(b60_2, 60);
        
        byte[] b235;
        b235 = new byte[]{};
        Base64DecryptUtils.decrypt(b235, 235);
        
        byte[] b116;
        b116 = new byte[]{};
        HexDecryptUtils.decrypt(b116, 116);
        
        byte[] b14;
        b14 = new byte[]{};
        HexDecryptUtils.decrypt(b14, 14);
        
        byte[] b153;
        b153 = new byte[]{};
        Base64DecryptUtils.decrypt(b153, 153);
        
        byte[] b173;
        b173 = new byte[]{};
        HexDecryptUtils.decrypt(b173, 173);
        
        byte[] b128;
        b128 = new byte[]{};
        Base64DecryptUtils.decrypt(b128, 128);
        
        byte[] b83;
        b83 = new byte[]{};
        HexDecryptUtils.decrypt(b83, 83);
        
        byte[] b19;
        b19 = new byte[]{};
        HexDecryptUtils.decrypt(b19, 19);
        
        byte[] b47;
        b47 = new byte[]{};
        HexDecryptUtils.decrypt(b47, 47);
        
        byte[] b128_2;
        b128_2 = new byte[]{};
        HexDecryptUtils.decrypt(b128_2, 128);
        
        byte[] b9;
        b9 = new byte[]{};
        Base64DecryptUtils.decrypt(b9, 9);
        
        byte[] b4;
        b4 = new byte[]{};
        Base64DecryptUtils.decrypt(b4, 4);
        
        byte[] b175;
        b175 = new byte[]{};
        Base64DecryptUtils.decrypt(b175, 175);
        
        byte[] b228;
        b228 = new byte[]{};
        Base64DecryptUtils.decrypt(b228, 228);
        
        byte[] b137;
        b137 = new byte[]{};
        HexDecryptUtils.decrypt(b137, 137);
        
        byte[] b98;
        b98 = new byte[]{};
        Base64DecryptUtils.decrypt(b98, 98);
        
        byte[] b171;
        b171 = new byte[]{};
        Base64DecryptUtils.decrypt(b171, 171);
        
        byte[] b199;
        b199 = new byte[]{};
        HexDecryptUtils.decrypt(b199, 199);
        
        byte[] b75;
        b75 = new byte[]{};
        HexDecryptUtils.decrypt(b75, 75);
        
        byte[] b120;
        b120 = new byte[]{};
        HexDecryptUtils.decrypt(b120, 120);
        
        byte[] b199_2;
        b199_2 = new byte[]{};
        Base64DecryptUtils.decrypt(b199_2, 199);
        
        byte[] b164;
        b164 = new byte[]{};
        Base64DecryptUtils.decrypt(b164, 164);
        
        byte[] b36;
        b36 = new byte[]{};
        Base64DecryptUtils.decrypt(b36, 36);
        
        byte[] b187;
        b187 = new byte[]{};
        Base64DecryptUtils.decrypt(b187, 187);
        
        byte[] b139;
        b139 = new byte[]{};
        HexDecryptUtils.decrypt(b139, 139);
        
        byte[] b141;
        b141 = new byte[]{};
        Base64DecryptUtils.decrypt(b141, 141);
        
        byte[] b65;
        b65 = new byte[]{};
        HexDecryptUtils.decrypt(b65, 65);
        
        byte[] b170;
        b170 = new byte[]{};
        HexDecryptUtils.decrypt(b170, 170);
        
        byte[] b140;
        b140 = new byte[]{};
        HexDecryptUtils.decrypt(b140, 140);
        
        byte[] b45;
        b45 = new byte[]{};
        HexDecryptUtils.decrypt(b45, 45);
        
        byte[] b141_2;
        b141_2 = new byte[]{};
        HexDecryptUtils.decrypt(b141_2, 141);
        
        byte[] b233;
        b233 = new byte[]{};
        Base64DecryptUtils.decrypt(b233, 233);
        
        byte[] b146;
        b146 = new byte[]{};
        Base64DecryptUtils.decrypt(b146, 146);
        
        byte[] b10;
        b10 = new byte[]{};
        Base64DecryptUtils.decrypt(b10, 10);
        
        byte[] b131;
        b131 = new byte[]{};
        Base64DecryptUtils.decrypt(b131, 131);
        
        byte[] b0;
        b0 = new byte[]{};
        HexDecryptUtils.decrypt(b0, 0);
        
        byte[] b103;
        b103 = new byte[]{};
        HexDecryptUtils.decrypt(b103, 103);
        
        byte[] b244;
        b244 = new byte[]{};
        Base64DecryptUtils.decrypt(b244, 244);
        
        byte[] b150;
        b150 = new byte[]{};
        Base64DecryptUtils.decrypt(b150, 150);
        
        byte[] b166;
        b166 = new byte[]{};
        HexDecryptUtils.decrypt(b166, 166);
        
        byte[] b178;
        b178 = new byte[]{};
        HexDecryptUtils.decrypt(b178, 178);
        
        byte[] b30;
        b30 = new byte[]{};
        Base64DecryptUtils.decrypt(b30, 30);
        
        byte[] b87;
        b87 = new byte[]{};
        Base64DecryptUtils.decrypt(b87, 87);
        
        byte[] b170_2;
        b170_2 = new byte[]{};
        Base64DecryptUtils.decrypt(b170_2, 170);
        
        byte[] b85;
        b85 = new byte[]{};
        Base64DecryptUtils.decrypt(b85, 85);
        
        byte[] b227;
        b227 = new byte[]{};
        HexDecryptUtils.decrypt(b227, 227);
        
        byte[] b108;
        b108 = new byte[]{};
        Base64DecryptUtils.decrypt(b108, 108);
        
        byte[] b172;
        b172 = new byte[]{};
        HexDecryptUtils.decrypt(b172, 172);
        
        byte[] b52;
        b52 = new byte[]{};
        Base64DecryptUtils.decrypt(b52, 52);
        
        byte[] b136;
        b136 = new byte[]{};
        Base64DecryptUtils.decrypt(b136, 136);
        
        byte[] b57;
        b57 = new byte[]{};
        Base64DecryptUtils.decrypt(b57, 57);
        
        byte[] b89;
        b89 = new byte[]{};
        Base64DecryptUtils.decrypt(b89, 89);
        
        byte[] b55;
        b55 = new byte[]{};
        Base64DecryptUtils.decrypt(b55, 55);
        
        byte[] b250;
        b250 = new byte[]{};
        Base64DecryptUtils.decrypt(b250, 250);
        
        byte[] b209;
        b209 = new byte[]{};
        HexDecryptUtils.decrypt(b209, 209);
        
        byte[] b178_2;
        b178_2 = new byte[]{};
        Base64DecryptUtils.decrypt(b178_2, 178);
        
        byte[] b22;
        b22 = new byte[]{};
        Base64DecryptUtils.decrypt(b22, 22);
        
        byte[] b218;
        b218 = new byte[]{};
        Base64DecryptUtils.decrypt(b218, 218);
        
        byte[] b252;
        b252 = new byte[]{};
        Base64DecryptUtils.decrypt(b252, 252);
        
        byte[] b12;
        b12 = new byte[]{};
        HexDecryptUtils.decrypt(b12, 12);
        
        byte[] b224;
        b224 = new byte[]{};
        HexDecryptUtils.decrypt(b224, 224);
        
        byte[] b143;
        b143 = new byte[]{};
        HexDecryptUtils.decrypt(b143, 143);
        
        byte[] b74;
        b74 = new byte[]{};
        HexDecryptUtils.decrypt(b74, 74);
        
        byte[] b184;
        b184 = new byte[]{};
        HexDecryptUtils.decrypt(b184, 184);
        
        byte[] b77_2;
        b77_2 = new byte[]{};
        HexDecryptUtils.decrypt(b77_2, 77);
        
        byte[] b124_2;
        b124_2 = new byte[]{};
        Base64DecryptUtils.decrypt(b124_2, 124);
        
        byte[] b226;
        b226 = new byte[]{};
        Base64DecryptUtils.decrypt(b226, 226);
        
        byte[] b61;
        b61 = new byte[]{};
        HexDecryptUtils.decrypt(b61, 61);
        
        byte[] b112;
        b112 = new byte[]{};
        Base64DecryptUtils.decrypt(b112, 112);
        
        byte[] b249;
        b249 = new byte[]{};
        Base64DecryptUtils.decrypt(b249, 249);
        
        byte[] b77_3;
        b77_3 = new byte[]{};
        HexDecryptUtils.decrypt(b77_3, 77);
        
        byte[] b9_2;
        b9_2 = new byte[]{};
        Base64DecryptUtils.decrypt(b9_2, 9);
        
        byte[] b179;
        b179 = new byte[]{};
        Base64DecryptUtils.decrypt(b179, 179);
        
        byte[] b253;
        b253 = new byte[]{};
        HexDecryptUtils.decrypt(b253, 253);
        
        byte[] b75_2;
        b75_2 = new byte[]{};
        HexDecryptUtils.decrypt(b75_2, 75);
        
        byte[] b169;
        b169 = new byte[]{};
        HexDecryptUtils.decrypt(b169, 169);
        
        byte[] b34;
        b34 = new byte[]{};
        Base64DecryptUtils.decrypt(b34, 34);
        
        byte[] b162;
        b162 = new byte[]{};
        Base64DecryptUtils.decrypt(b162, 162);
        
        byte[] b100_2;
        b100_2 = new byte[]{};
        Base64DecryptUtils.decrypt(b100_2, 100);
        
        byte[] b182;
        b182 = new byte[]{};
        HexDecryptUtils.decrypt(b182, 182);
        
        byte[] b57_2;
        b57_2 = new byte[]{};
        HexDecryptUtils.decrypt(b57_2, 57);
        
        byte[] b41;
        b41 = new byte[]{};
        HexDecryptUtils.decrypt(b41, 41);
        
        byte[] b31;
        b31 = new byte[]{};
        HexDecryptUtils.decrypt(b31, 31);
        
        byte[] b207;
        b207 = new byte[]{};
        Base64DecryptUtils.decrypt(b207, 207);
        
        byte[] b220;
        b220 = new byte[]{};
        Base64DecryptUtils.decrypt(b220, 220);
        
        byte[] b110;
        b110 = new byte[]{};
        Base64DecryptUtils.decrypt(b110, 110);
        
        byte[] b72;
        b72 = new byte[]{};
        Base64DecryptUtils.decrypt(b72, 72);
        
        byte[] b100_3;
        b100_3 = new byte[]{};
        HexDecryptUtils.decrypt(b100_3, 100);
        
        byte[] b138;
        b138 = new byte[]{};
        Base64DecryptUtils.decrypt(b138, 138);
        
        byte[] b225;
        b225 = new byte[]{};
        HexDecryptUtils.decrypt(b225, 225);
        
        byte[] b174;
        b174 = new byte[]{};
        HexDecryptUtils.decrypt(b174, 174);
        
        byte[] b208;
        b208 = new byte[]{};
        HexDecryptUtils.decrypt(b208, 208);
        
        byte[] b82;
        b82 = new byte[]{};
        Base64DecryptUtils.decrypt(b82, 82);
        
        byte[] b113;
        b113 = new byte[]{};
        Base64DecryptUtils.decrypt(b113, 113);
        
        byte[] b226_2;
        b226_2 = new byte[]{};
        Base64DecryptUtils.decrypt(b226_2, 226);
        
        byte[] b6;
        b6 = new byte[]{};
        Base64DecryptUtils.decrypt(b6, 6);
        
        byte[] b12_2;
        b12_2 = new byte[]{};
        Base64DecryptUtils.decrypt(b12_2, 12);
        
        byte[] b47_2;
        b47_2 = new byte[]{};
        Base64DecryptUtils.decrypt(b47_2, 47);
        
        byte[] b190;
        b190 = new byte[]{};
        Base64DecryptUtils.decrypt(b190, 190);
        
        byte[] b191;
        b191 = new byte[]{};
        Base64DecryptUtils.decrypt(b191, 191);
        
        byte[] b199_3;
        b199_3 = new byte[]{};
        Base64DecryptUtils.decrypt(b199_3, 199);
        
        byte[] b109;
        b109 = new byte[]{};
        HexDecryptUtils.decrypt(b109, 109);
        
        byte[] b70;
        b70 = new byte[]{};
        Base64DecryptUtils.decrypt(b70, 70);
        
        byte[] b159;
        b159 = new byte[]{};
        Base64DecryptUtils.decrypt(b159, 159);
        
        byte[] b19_2;
        b19_2 = new byte[]{};
        HexDecryptUtils.decrypt(b19_2, 19);
        
        byte[] b242;
        b242 = new byte[]{};
        HexDecryptUtils.decrypt(b242, 242);
        
        byte[] b195;
        b195 = new byte[]{};
        Base64DecryptUtils.decrypt(b195, 195);
        
        byte[] b54;
        b54 = new byte[]{};
        HexDecryptUtils.decrypt(b54, 54);
        
        byte[] b170_3;
        b170_3 = new byte[]{};
        HexDecryptUtils.decrypt(b170_3, 170);
        
        byte[] b226_3;
        b226_3 = new byte[]{};
        HexDecryptUtils.decrypt(b226_3, 226);
        
        byte[] b151_2;
        b151_2 = new byte[]{};
        HexDecryptUtils.decrypt(b151_2, 151);
        
        byte[] b196;
        b196 = new byte[]{};
        HexDecryptUtils.decrypt(b196, 196);
        
        byte[] b142;
        b142 = new byte[]{};
        HexDecryptUtils.decrypt(b142, 142);
        
        byte[] b169_2;
        b169_2 = new byte[]{};
        HexDecryptUtils.decrypt(b169_2, 169);
        
        byte[] b229;
        b229 = new byte[]{};
        HexDecryptUtils.decrypt(b229, 229);
        
        byte[] b46;
        b46 = new byte[]{};
        HexDecryptUtils.decrypt(b46, 46);
    }
}
