// Stand-in for Forge's entity events.
package net.minecraftforge.event.entity

import net.minecraft.entity.LivingEntity
import net.minecraftforge.eventbus.api.Event

open class EntityEvent(val entity: LivingEntity) : Event()

/**
 * Not cancelable and holds no world here, unlike Forge's.
 */
class EntityJoinWorldEvent(entity: LivingEntity) : EntityEvent(entity)
