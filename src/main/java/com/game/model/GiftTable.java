package com.game.model;

/**
 * Columns are read by position, and every value, numbers included, is text the caller must parse;
 * ids run 1 to 6.
 */
public final class GiftTable {
    /**
     * Each row is id, name, description, cost in letters, level, points, affection and category,
     * all as strings.
     */
    public static final String[][] rows = new String[][] {
        new String[] {
            "1", "初恋宝典", "喜欢一个人，就要让她知道。真诚的一句问候，胜过千言万语。", "1", "1", "0", "10", "1"
        },
        new String[] {
            "2", "约会宝典", "第一次约会不必太隆重，安静的咖啡馆和一段散步就足够了。", "2", "2", "0", "15", "1"
        },
        new String[] {
            "3", "送礼宝典", "礼物不在贵重，记住她随口说过的喜好，才最打动人心。", "2", "1", "0", "15", "2"
        },
        new String[] {
            "4", "聊天宝典", "多听少说，适时地赞美她，让她觉得和你在一起很轻松。", "3", "2", "0", "20", "2"
        },
        new String[] {
            "5", "表白宝典", "表白要选对时机，在她最开心的时候说出你的心意。", "3", "1", "0", "20", "3"
        },
        new String[] {
            "6", "恋爱宝典", "相处久了也别忘了浪漫，偶尔的小惊喜会让感情更加甜蜜。", "5", "2", "0", "30", "3"
        }
    };
}
