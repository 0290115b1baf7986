// Stand-in for the Face++ web API (https://apicn.faceplusplus.com/<path>) the app calls, served by BackendServer:
// detection is plain (one face for a picture javax.imageio can decode, none otherwise); face sets and searches are
// kept for real, candidates ranked by a similarity computed from 8x8 thumbnails of the pictures. Seeds the "stars"
// set with a few generated star pictures; a user's published picture joins the users' set.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class FacePlusPlus {

    static final String USERS_SET = "比颜值users";

    static class Face {
        String id;
        String url;
        String tag;
        int[] thumb;
    }

    static class FaceSet {
        String id;
        String name;
        String tag = "";
        final List<String> faces = new ArrayList<String>();
    }

    static final Map<String, Face> faces = new LinkedHashMap<String, Face>();
    static final Map<String, FaceSet> sets = new LinkedHashMap<String, FaceSet>();
    private static int seq;

    static void reset() {
        faces.clear();
        sets.clear();
        seq = 0;
        FaceSet stars = set("stars");
        String[] names = {"明星甲", "明星乙", "明星丙", "明星丁", "明星戊", "明星己"};
        Color[] colours = {new Color(0xE57373), new Color(0x64B5F6), new Color(0x81C784), new Color(0xFFD54F),
                new Color(0xBA68C8), new Color(0x8D6E63)};
        for (int i = 0; i < names.length; i++) {
            byte[] data = BackendServer.picture(colours[i], names[i], 96);
            String url = BackendServer.putFile("stars", ".jpg", data);
            stars.faces.add(detect(data, url, url + "比颜值" + names[i]).id);
        }
        set(USERS_SET);
    }

    static void register(Map<String, BackendServer.Endpoint> face) {
        // Any picture that javax.imageio can decode gives exactly one face here, whatever it
        // shows, and anything else gives none; the real Face++ detection API finds actual faces
        // and can return none, one or several for a picture.
        face.put("detection/detect", r -> {
            byte[] data = r.file != null ? r.file : BackendServer.fileAt(r.str("url"));
            Face f = detect(data, r.str("url"), r.str("tag"));
            List<Object> list = new ArrayList<Object>();
            if (f != null) {
                list.add(BackendServer.map("face_id", f.id, "tag", f.tag));
            }
            return BackendServer.map("face", list, "session_id", "s" + (++seq), "url", r.str("url"));
        });
        face.put("info/get_faceset_list", r -> {
            List<Object> list = new ArrayList<Object>();
            for (FaceSet s : sets.values()) {
                list.add(BackendServer.map("faceset_id", s.id, "faceset_name", s.name, "tag", s.tag));
            }
            return BackendServer.map("faceset", list);
        });
        face.put("recognition/search", r -> {
            final Face key = faces.get(r.str("key_face_id"));
            FaceSet s = sets.get(r.str("faceset_name"));
            if (key == null || s == null) {
                throw BackendServer.refuse(key == null ? "INVALID_FACE_ID" : "INVALID_FACESET");
            }
            List<Face> found = new ArrayList<Face>();
            for (String id : s.faces) {
                found.add(faces.get(id));
            }
            // Candidates are ranked by how close their 8x8 colour thumbnails are to the key face's
            // thumbnail. The real Face++ recognition search compares facial features instead, so
            // pictures of different people with similar colouring score high here.
            Collections.sort(found, (a, b) -> Double.compare(similarity(key, b), similarity(key, a)));
            int count = r.has("count") ? r.num("count") : 3;
            List<Object> list = new ArrayList<Object>();
            for (Face f : found.subList(0, Math.min(count, found.size()))) {
                list.add(BackendServer.map("face_id", f.id, "similarity", similarity(key, f), "tag", f.tag));
            }
            return BackendServer.map("session_id", "s" + (++seq), "candidate", list);
        });
    }

    /** A user's published picture joins the users' face set, tagged "<url>比颜值<user id>" as the app reads it. */
    static void addUserPicture(String url, int userId) {
        Face f = detect(BackendServer.fileAt(url), url, url + "比颜值" + userId);
        if (f != null) {
            sets.get(USERS_SET).faces.add(f.id);
        }
    }

    private static FaceSet set(String name) {
        FaceSet s = new FaceSet();
        s.id = "faceset" + (++seq);
        s.name = name;
        sets.put(name, s);
        return s;
    }

    /** One face for a decodable picture (kept with its thumbnail), null otherwise. */
    private static Face detect(byte[] data, String url, String tag) {
        if (data == null) {
            return null;
        }
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(data));
        } catch (Exception e) {
            return null;
        }
        if (img == null) {
            return null;
        }
        BufferedImage small = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(img, 0, 0, 8, 8, null);
        g.dispose();
        Face f = new Face();
        f.id = "face" + (++seq);
        f.url = url;
        f.tag = tag;
        f.thumb = small.getRGB(0, 0, 8, 8, null, 0, 8);
        faces.put(f.id, f);
        return f;
    }

    /** 100 for equal thumbnails, falling with the mean colour distance of their pixels. */
    private static double similarity(Face a, Face b) {
        double sum = 0;
        for (int i = 0; i < a.thumb.length; i++) {
            for (int shift = 0; shift <= 16; shift += 8) {
                sum += Math.abs(((a.thumb[i] >> shift) & 0xff) - ((b.thumb[i] >> shift) & 0xff));
            }
        }
        return Math.round(100000 * (1 - sum / (a.thumb.length * 3 * 255.0))) / 1000.0;
    }

}
