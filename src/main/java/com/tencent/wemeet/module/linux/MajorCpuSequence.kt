package com.tencent.wemeet.module.linux

// Index of the CPU core with the highest max frequency, or -1 if no core is found.
internal object MajorCpuSequence : () -> Int {
    /**
     * Cores whose frequency cannot be read are listed with 0, so they never beat a readable core.
     */
    override fun invoke(): Int {
        val list = ArrayList<Pair<Int, Int>>()
        for (i in 0 until LinuxCpuInfo.getCpuCount()) {
            list.add(Pair(i, LinuxCpuInfo.getMaxCpuFreq(i)))
        }
        // maxByOrNull keeps the first maximum, so ties go to the lowest index; an empty list gives
        // -1.
        return list.maxByOrNull { it.second }?.first?: -1
    }
}
