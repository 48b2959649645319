// Stand-in for Forge's living entity events.
package net.minecraftforge.event.entity.living

import net.minecraft.entity.LivingEntity
import net.minecraft.util.DamageSource
import net.minecraftforge.event.entity.EntityEvent

open class LivingEvent(val entityLiving: LivingEntity) : EntityEvent(entityLiving)

/**
 * These three cannot be canceled here, unlike Forge's.
 */
class LivingDamageEvent(entity: LivingEntity, val source: DamageSource, var amount: Float) : LivingEvent(entity)

class LivingHealEvent(entity: LivingEntity, var amount: Float) : LivingEvent(entity)

class LivingDeathEvent(entity: LivingEntity) : LivingEvent(entity)
