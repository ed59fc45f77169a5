/*
 * Holds a fixed, read-only lookup from packaged raw resource paths to their file sizes, stored as
 * Long values. The table is built once, the first time the object is accessed. Nothing else in the
 * object touches it, so callers only read entries by path.
 */
package com.tencent.wemeet.sdk

/**
 * raw 资源文件路径与对应的文件大小
 */
object RawFileSizes {
    /**
     * There are 72 entries, listed from the largest size to the smallest. Ties such as
     * gruplus_16k.bin and gruplus_enh_16k.bin at 587985 keep their listed order, because mapOf
     * preserves insertion order. Keys carry the raw/ prefix and any subfolder, as in
     * raw/lowlight/config.json, so a lookup must use that full form. A path that is not listed
     * returns null from get. If a path is repeated, mapOf keeps the last value, so adding a
     * duplicate key would replace the earlier size without warning.
     */
    val fileSizes: Map<String, Long> = mapOf(
        "raw/whitening.bin" to 1048576L,
        "raw/penguins_encoder.bin" to 1013052L,
        "raw/penguins_decoder.bin" to 1012820L,
        "raw/gruplus_16k.bin" to 587985L,
        "raw/gruplus_enh_16k.bin" to 587985L,
        "raw/cSENN_finetuned.bin" to 506908L,
        "raw/NISQA_arm64_int8.bin" to 458148L,
        "raw/video_filter_chunzhen.png" to 309860L,
        "raw/video_filter_bailan.png" to 246211L,
        "raw/video_filter_yuanqi.png" to 241405L,
        "raw/cplc.bin" to 225976L,
        "raw/humansegment_android/model_hv.bin" to 207756L,
        "raw/humansegment_android/model.bin" to 207756L,
        "raw/gru_16k.bin" to 207256L,
        "raw/video_filter_xiangfen.png" to 206520L,
        "raw/video_filter_yunshang.png" to 199953L,
        "raw/BLSTM_int8.bin" to 178744L,
        "raw/video_filter_chaotuo.png" to 171670L,
        "raw/video_filter_yinghong.png" to 169371L,
        "raw/ringing_short.mp3" to 129283L,
        "raw/video_filter_normal.png" to 123822L,
        "raw/humansegment_android/model.json.en2" to 93432L,
        "raw/humansegment_android/model_hv.json.en2" to 93432L,
        "raw/grulite_micoff_16k.bin" to 78444L,
        "raw/nbsr.json" to 69609L,
        "raw/multi_device_join_meeting_sound.wav" to 53070L,
        "raw/penguins_encoder.json.en" to 50768L,
        "raw/nbsr_int8_table.json" to 47401L,
        "raw/penguins_decoder.json.en" to 46976L,
        "raw/nbsr_int8.bin" to 46276L,
        "raw/grulite_popremover_8k.bin" to 36273L,
        "raw/grulite_howling_16k.bin" to 35571L,
        "raw/meeting_short_prompt_audio.wav" to 35154L,
        "raw/xcast.conf" to 20698L,
        "raw/xnn_bizcfg_android.lua.en2" to 19640L,
        "raw/NISQA_arm64_int8_table.json" to 19374L,
        "raw/yt_config_android.lua.en2" to 17968L,
        "raw/BLSTM_int8_table.json" to 14749L,
        "raw/cplc.json" to 11804L,
        "raw/cSENN_finetuned.json" to 9755L,
        "raw/xnn_corecfg_android.lua.en2" to 9560L,
        "raw/lowlight/enlighten.json.en2" to 8064L,
        "raw/NISQA_arm64_int8.json" to 7152L,
        "raw/speaker_test_sound.mp3" to 6885L,
        "raw/cnn_popdetector_6.json" to 6555L,
        "raw/cnn_popdetector_6.bin" to 5528L,
        "raw/lowlight/enlighten.bin" to 5452L,
        "raw/BLSTM_int8.json.en" to 3408L,
        "raw/video_filter_huaijiu.png" to 3285L,
        "raw/video_filter_rixi.png" to 3224L,
        "raw/video_filter_landiao.png" to 3198L,
        "raw/video_filter_langman.png" to 3175L,
        "raw/video_filter_qingxin.png" to 3112L,
        "raw/video_filter_fennen.png" to 3062L,
        "raw/virtual_bkg_final_image.png" to 3040L,
        "raw/video_filter_white.png" to 3024L,
        "raw/video_filter_qingliang.png" to 3016L,
        "raw/video_filter_weimei.png" to 2886L,
        "raw/cnn_popdetector_5.json" to 1838L,
        "raw/cnn_popdetector_4.json" to 1832L,
        "raw/cnn_popdetector_5.bin" to 1736L,
        "raw/cnn_popdetector_1.json" to 1146L,
        "raw/cnn_popdetector_2.json" to 1110L,
        "raw/cnn_popdetector_3.json" to 1110L,
        "raw/cnn_popdetector_4.bin" to 904L,
        "raw/cnn_popdetector_1.bin" to 900L,
        "raw/tasks.config.json" to 416L,
        "raw/cnn_popdetector_2.bin" to 324L,
        "raw/cnn_popdetector_3.bin" to 292L,
        "raw/human_segment_model_config.xml" to 218L,
        "raw/lowlight/config.json" to 191L,
        "raw/humansegment_android/config.json" to 173L,
    )
}
