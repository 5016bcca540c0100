/*
 * Maps a one-based level number to a YouTube watch link held in a fixed static array, so level 1
 * reads the first entry and the highest level reads the last one. getURL is the only way in. A
 * level past the end of the array gives null instead of a link. Nothing in the class writes to the
 * array after it is built, so each level maps to the same link for the life of the program.
 */
package com.dalbetec.sokobanofpirate.myutils;

/**
 * Every member is static, so callers look up links through the class name and never need an
 * instance.
 */
public class YoutubeURL {
    /**
     * Entry k-1 holds the link for level k. The blank lines between groups are only layout and do
     * not shift any index. Inserting or removing an entry moves every later level onto a different
     * link, so edits must keep this order in step with level numbering. The reference is not
     * final, but no code in this class reassigns it or writes to its slots.
     */
    private static String[] urls = new String[]{
"https://www.youtube.com/watch?v=VVc05ydtSd0",
"https://www.youtube.com/watch?v=m-myyIcCO4A",
"https://www.youtube.com/watch?v=MUiGnvvsc9k",
"https://www.youtube.com/watch?v=Z3Uy8xHvczc",
"https://www.youtube.com/watch?v=3K8a8zCsGCo",
"https://www.youtube.com/watch?v=y-eVdAe6rfo",
"https://www.youtube.com/watch?v=SCHFGtBXZVE",
"https://www.youtube.com/watch?v=4rtE7174F7k",
"https://www.youtube.com/watch?v=p8N7F4ubUIs",
"https://www.youtube.com/watch?v=ydUs9vtnyoA",
"https://www.youtube.com/watch?v=IywsT2eQNL",
"https://www.youtube.com/watch?v=eF8XA7T7U5M",
"https://www.youtube.com/watch?v=Ftbj1fvBYG0",
"https://www.youtube.com/watch?v=qyqi-wLRgtI",
"https://www.youtube.com/watch?v=EHzPZdsMYAM",

"https://www.youtube.com/watch?v=pt9cjYomrCw",
"https://www.youtube.com/watch?v=fSaeJQFOGA8",
"https://www.youtube.com/watch?v=5u6SAFLcXRg",
"https://www.youtube.com/watch?v=2iLZ95KqHEM",
"https://www.youtube.com/watch?v=MW47JX1z4C8",
"https://www.youtube.com/watch?v=wRQZ4tXP2cQ",
"https://www.youtube.com/watch?v=YJoQB0dvczk",
"https://www.youtube.com/watch?v=K1bOVuZfLjs",
"https://www.youtube.com/watch?v=ZoEKYKCzVRw",
"https://www.youtube.com/watch?v=h3OIt3lxP88",

"https://www.youtube.com/watch?v=ot7hYHW8hos",
"https://www.youtube.com/watch?v=nqXuHizWWCY",
"https://www.youtube.com/watch?v=gWRRmeOVvFc",
"https://www.youtube.com/watch?v=FAC70Uo9F1c",
"https://www.youtube.com/watch?v=-reYWHFHv7k",
"https://www.youtube.com/watch?v=_NuRS8Ri9qs",
"https://www.youtube.com/watch?v=ygOqAC8n55E",
"https://www.youtube.com/watch?v=kITMq4NvK_E",
"https://www.youtube.com/watch?v=LB7DZ3OV7Qc",
"https://www.youtube.com/watch?v=ntJM5Ha9rVQ",

"https://www.youtube.com/watch?v=sUlTjf1F9gY",
"https://www.youtube.com/watch?v=d66i7UOfbhc",
"https://www.youtube.com/watch?v=o0TgvbA6II4",
"https://www.youtube.com/watch?v=RP5UYKGSpCs",
"https://www.youtube.com/watch?v=jqoEtN_oiz0",
"https://www.youtube.com/watch?v=HqadqykUHD0",
"https://www.youtube.com/watch?v=SewM28TiwyA",
"https://www.youtube.com/watch?v=Lpt491h0HCo",
"https://www.youtube.com/watch?v=CTR1inSTIn4",
"https://www.youtube.com/watch?v=gk2R_etzFrI",

"https://www.youtube.com/watch?v=dxCMEprWQXk",
"https://www.youtube.com/watch?v=oHEwKARoAoU",
"https://www.youtube.com/watch?v=eLGV0Ed9XDw",
"https://www.youtube.com/watch?v=zTl5FPblrVU",
"https://www.youtube.com/watch?v=cz3-eDwbYzo",
"https://www.youtube.com/watch?v=DgEOTZt2YZY",
"https://www.youtube.com/watch?v=AeT6nTKLrvY",
"https://www.youtube.com/watch?v=iO-m5yIHOic",
"https://www.youtube.com/watch?v=WlfLtWV12-M",
"https://www.youtube.com/watch?v=oAtejnLxJSI",

"https://www.youtube.com/watch?v=FcA6Wrpj0wM",
"https://www.youtube.com/watch?v=CtTycnb3VL8",
"https://www.youtube.com/watch?v=_TUKG5kIG9o",
"https://www.youtube.com/watch?v=CTDCETYMhCA",
"https://www.youtube.com/watch?v=e3jbYu0-IJg",
"https://www.youtube.com/watch?v=hPqNAit8Vzc",
"https://www.youtube.com/watch?v=Aj3du2MY7Cs",
"https://www.youtube.com/watch?v=vrfxfdtHDiQ",
"https://www.youtube.com/watch?v=wXA2kVweRdI",
"https://www.youtube.com/watch?v=GqMQdkulnNA",

"https://www.youtube.com/watch?v=Yil9xSd6bMQ",
"https://www.youtube.com/watch?v=EwjW8vjm-Wo",
"https://www.youtube.com/watch?v=F5vHJw38yM0",
"https://www.youtube.com/watch?v=md0InffuVLw",
"https://www.youtube.com/watch?v=37pA6HTtH6A",
"https://www.youtube.com/watch?v=K5kx4F2OOZc",
"https://www.youtube.com/watch?v=1vo2ImxOAJE",
"https://www.youtube.com/watch?v=DXD1HBwxxqo",
"https://www.youtube.com/watch?v=nHWbzHhJVAk",
"https://www.youtube.com/watch?v=41OXk5YSgbI",

"https://www.youtube.com/watch?v=ONQNYJzLqHg",
"https://www.youtube.com/watch?v=e34whduVcX4",
"https://www.youtube.com/watch?v=mM-E3g_oVT4",
"https://www.youtube.com/watch?v=42pDhv0o2GQ",
"https://www.youtube.com/watch?v=VJFaEvYLKNg",
"https://www.youtube.com/watch?v=xsdyDJXBPeY",
"https://www.youtube.com/watch?v=ZA-7416zlQU",
"https://www.youtube.com/watch?v=Z9GjxQp3Nrc",
"https://www.youtube.com/watch?v=Hb_sXTK6FcM",
"https://www.youtube.com/watch?v=5EQIU-L_uvg",

"https://www.youtube.com/watch?v=laVFF_zBF3g",
"https://www.youtube.com/watch?v=sLRyJbwWCtU",
"https://www.youtube.com/watch?v=3PxyYT5taO4",
"https://www.youtube.com/watch?v=7GxAeIkyo_k",
"https://www.youtube.com/watch?v=kq2vCn1IsJg",
"https://www.youtube.com/watch?v=mQb8Xq5z6To",
"https://www.youtube.com/watch?v=z9RANGLveAI",
"https://www.youtube.com/watch?v=ua1DHbT3ZJA",
"https://www.youtube.com/watch?v=2ksLDrDlXwg",
"https://www.youtube.com/watch?v=40lCz4M7C4Q",

"https://www.youtube.com/watch?v=Yh8tMUCeLPQG",
"https://www.youtube.com/watch?v=aUTx95Gydd41",
"https://www.youtube.com/watch?v=zhd2g1QBWKw",
"https://www.youtube.com/watch?v=kwSE0eVdJoM",
"https://www.youtube.com/watch?v=muvVVUsDhFE",
"https://www.youtube.com/watch?v=mgsn6_5MFmU",
"https://www.youtube.com/watch?v=WhEZfKCU-MY",
"https://www.youtube.com/watch?v=s6BOq7nRc7E",
"https://www.youtube.com/watch?v=NouAjvdC200",
"https://www.youtube.com/watch?v=Vh9rHJigXf4",

"https://www.youtube.com/watch?v=gzFUsP2w_L8",
"https://www.youtube.com/watch?v=p0FFPGe1un8",
"https://www.youtube.com/watch?v=KDPNg6DEN38",
"https://www.youtube.com/watch?v=7yVPTDHWx_4",
"https://www.youtube.com/watch?v=aUBIX8chpSA",
"https://www.youtube.com/watch?v=xxTrcy5aHDo",
"https://www.youtube.com/watch?v=okH6gdrn7IM",
"https://www.youtube.com/watch?v=4aMGHhz9icU",
"https://www.youtube.com/watch?v=N-ph-QAQCHk",
"https://www.youtube.com/watch?v=24X3Oz483Js",

"https://www.youtube.com/watch?v=Oy4gzYsDAow",
"https://www.youtube.com/watch?v=00ekJGL37BQ",
"https://www.youtube.com/watch?v=-fmjLDNnlGU",
"https://www.youtube.com/watch?v=mrIPKtCNAF0",
"https://www.youtube.com/watch?v=HS7NtQa-mwM",

};
    /**
     * Takes the level counting from one and turns it into an array index by subtracting one. For
     * example, level 3 reads urls[2], which is the third link in the list.
     */
    public static String getURL(int level){
        // Only levels beyond the array length are rejected here. A level equal to urls.length
        // still passes and returns the final entry, while urls.length + 1 returns null. Callers
        // must therefore check for null before using the result as a link.
        if(urls.length < level)return null;
        // Nothing above catches a level of zero or below. Level 0 reaches urls[-1], which throws
        // ArrayIndexOutOfBoundsException, so callers must pass level >= 1.
        return urls[level-1];
    }

}
