/*
 * Supplies a new VMDeviceSkill on every invoke, usable as a factory function.
 */
package com.mimemex.speech.skill

internal object VMDeviceSkillInstanceFactory : ()-> VMDeviceSkill {

    override fun invoke(): VMDeviceSkill {
        return VMDeviceSkill()
    }
}
