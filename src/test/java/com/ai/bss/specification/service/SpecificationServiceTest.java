/*
 * Runs SpecificationService inside the full Spring Boot context, against whatever database that
 * context configures. Data is never cleared between tests, so the assertions check only for the
 * ids each test created, never exact lists.
 */
package com.ai.bss.specification.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.bss.specification.model.Specification;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class SpecificationServiceTest {
	@Autowired
	private SpecificationService service;

	private Specification saved() {
		Specification specification = new Specification();
		// Returns the same instance that was saved, relying on the save to fill in its generated
		// id.
		service.saveSpecification(specification);
		return specification;
	}

	private List<Long> allIds() {
		return service.findAllSpecifications().stream().map(Specification::getSpecId).collect(Collectors.toList());
	}

	@Test
	void savedSpecificationsAreListed() {
		Specification first = saved();
		Specification second = saved();
		assertTrue(allIds().containsAll(List.of(first.getSpecId(), second.getSpecId())));
	}

	@Test
	void acquiresByIdAndGivesNullForAnUnknownId() {
		Specification specification = saved();
		assertEquals(specification.getSpecId(), service.acquireSpecification(specification.getSpecId()).getSpecId());
		// An id of -1 was never saved, so the lookup must give null rather than throw.
		assertNull(service.acquireSpecification(-1L));
	}

	@Test
	void deletesOneAndSwallowsFailedDeletes() {
		Specification deleted = saved();
		Specification kept = saved();
		service.deleteSpecification(deleted);
		// Deleting an already deleted record, and then an unsaved one whose id is null, must not
		// throw.
		service.deleteSpecification(deleted);
		service.deleteSpecification(new Specification());
		assertFalse(allIds().contains(deleted.getSpecId()));
		// The failed deletes must not undo the earlier delete or remove the other record.
		assertTrue(allIds().contains(kept.getSpecId()));
	}
}
